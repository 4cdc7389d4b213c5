/*
 * Shows one row per MvTagInfo: a "#name#" title, a "(count)" label and up to three poster
 * thumbnails from the tag's mvs list. The posters are loaded through ImageLoader with the shared
 * displayOptions. Row views are cached in an MvTagViewHolder stored as the layout's tag. Clicks on
 * the count label or a poster go to one TagClickListener. It reads the MvTagInfo from the count
 * label's tag and the mvs list from each poster's tag under key R.id.name, then uses this
 * adapter's context and category to start the next screen.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.MvTagInfo;

import java.util.List;

public final class MvTagAdapter extends BaseAdapter {
	
	private List<MvTagInfo> tags;
	
	Context context;
	/**
	 * Not used in rendering here; the click listener passes it to MoreTagMvActivity.start.
	 */
	int category;
	
 	/**
 	 * Leaves context, tags and category unset, while getCount and getView read tags directly.
 	 */
 	public MvTagAdapter() {}
	public MvTagAdapter(Context context, List<MvTagInfo> datas,int category) {
		this.context=context;
		this.tags=datas;
		this.category=category;
	}

	public int getCount() {
		return tags.size();
	}

	public Object getItem(int position) {
		return tags.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final MvTagInfo tag = tags.get(position);
		View layout = null;
		MvTagViewHolder holder = null;
		
		if (null == convertView) {
			layout = LayoutInflater.from(context).inflate(R.layout.lver_mv_tag_item, null);
			holder = new MvTagViewHolder();
			holder.titleView = (TextView) layout.findViewById(R.id.name);
			holder.countView = (TextView) layout.findViewById(R.id.count);
			holder.firstPoster = (ImageView) layout.findViewById(R.id.mvimage1);
			holder.secondPoster = (ImageView) layout.findViewById(R.id.mvimage2);
			holder.thirdPoster = (ImageView) layout.findViewById(R.id.mvimage3);
			layout.setTag(holder);
		} else {
			layout = convertView;
			holder = (MvTagViewHolder)layout.getTag();
		}
		
		holder.titleView.setText("#" + tag.name + "#");
		holder.countView.setText("(" + tag.count +")");

		// The count label carries the whole MvTagInfo so the listener can read its name.
		holder.countView.setTag(tag);
		holder.countView.setOnClickListener(clickListener);
		
		// With 0 mvs, all posters are GONE and take no space. With 1 or 2, the remaining slots
		// become INVISIBLE, so they keep their width. With 3 or more, only the first three are
		// shown.
		int mvCount = tag.mvs.size();
		if(mvCount == 0) {
			holder.firstPoster.setVisibility(View.GONE);
			holder.secondPoster.setVisibility(View.GONE);
			holder.thirdPoster.setVisibility(View.GONE);
		} else if(mvCount == 1) {
			holder.firstPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(0).poster, holder.firstPoster, MvTagAdapter.displayOptions);
			holder.firstPoster.setOnClickListener(clickListener);
			// The whole list is stored under key R.id.name; the listener picks the index from the
			// poster's view id.
			holder.firstPoster.setTag(R.id.name, tag.mvs);
			
			holder.secondPoster.setVisibility(View.INVISIBLE);
			// Clears a listener left on a recycled row that had more posters.
			holder.secondPoster.setOnClickListener(null);
			holder.thirdPoster.setVisibility(View.INVISIBLE);
			holder.thirdPoster.setOnClickListener(null);
		} else if(mvCount == 2) {
			holder.firstPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(0).poster, holder.firstPoster, MvTagAdapter.displayOptions);
			holder.firstPoster.setOnClickListener(clickListener);
			holder.firstPoster.setTag(R.id.name, tag.mvs);
			
			holder.secondPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(1).poster, holder.secondPoster, MvTagAdapter.displayOptions);
			holder.secondPoster.setOnClickListener(clickListener);
			holder.secondPoster.setTag(R.id.name, tag.mvs);
			
			holder.thirdPoster.setVisibility(View.INVISIBLE);
			holder.thirdPoster.setOnClickListener(null);
		} else {
			holder.firstPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(0).poster, holder.firstPoster, MvTagAdapter.displayOptions);
			holder.firstPoster.setOnClickListener(clickListener);
			holder.firstPoster.setTag(R.id.name, tag.mvs);
			
			holder.secondPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(1).poster, holder.secondPoster, MvTagAdapter.displayOptions);
			holder.secondPoster.setOnClickListener(clickListener);
			holder.secondPoster.setTag(R.id.name, tag.mvs);
			
			holder.thirdPoster.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(tag.mvs.get(2).poster, holder.thirdPoster, MvTagAdapter.displayOptions);
			holder.thirdPoster.setOnClickListener(clickListener);
			holder.thirdPoster.setTag(R.id.name, tag.mvs);
		}
		
		return layout;
	}
	
	/**
	 * Shared by all instances: default_image for an empty URI, while loading and on failure;
	 * caching in memory and on disk; RGB_565 to use 2 bytes per pixel instead of ARGB_8888's 4;
	 * and integer-factor subsampling when decoding.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()  
	.showImageForEmptyUri(R.drawable.default_image)      
	.showImageOnLoading(R.drawable.default_image) 
	.showImageOnFail(R.drawable.default_image)       
	.cacheOnDisc(true)      
	.cacheInMemory(true)               
	.bitmapConfig(Bitmap.Config.RGB_565)          
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.build();
	
	/**
	 * A single listener per adapter; it holds this adapter so it can read context and category.
	 */
	private View.OnClickListener clickListener = new TagClickListener(this);
	
}
