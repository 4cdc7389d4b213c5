/*
 * Feeds a grid from the GalleryFolder list given to setItems, loading each item's file as a
 * thumbnail and marking items whose path is in the selection list with their 1-based order. At
 * position 2 of an uncollapsed item, a badge shows how many of the parent's children lie beyond
 * the first three. Any extra object can be stored and read back typed.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.iflytek.dapian.app.utils.LogUtils;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
	/**
	 * Static, so it counts getView calls across every instance.
	 */
	private static int counter = 0;
	
	private LayoutInflater inflater;
	private Point thumbSize = new Point(120, 120);
	
	private Object extra;
	private List<String> selectedPaths;
	private List<GalleryFolder> items;
	
	/**
	 * 图片显示配置
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_placeholder)
		.showImageOnLoading(R.drawable.image_placeholder)
		.showImageOnFail(R.drawable.image_placeholder)
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	
	public ImageGridAdapter() {
	}
	
	private ImageGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		thumbSize = new Point(120, 120);
	}

	/**
	 * Only this constructor sets both the inflater and the selection list that getView reads.
	 */
	public ImageGridAdapter(Context context, List<String> selectedPaths) {
		this(context);
		this.selectedPaths = selectedPaths;
	}

	@SuppressWarnings("unchecked")
	public final <T> T getExtra() {
		T t = null;
		
		try {
			// The generic cast is erased and cannot fail here; a wrong type surfaces as
			// ClassCastException where the caller assigns the result.
			t = (T) extra;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return t;
	}

	public final void setExtra(Object obj) {
		this.extra = obj;
	}
	
	public final void setItems(List<GalleryFolder> items) {
		this.items = items;
	}
	
	/**
	 * 获取数量
	 */
	@Override
	public final int getCount() {
		// setItems must be called first; getCount, getItem and getView read the list directly.
		return this.items.size();
	}
	
	/**
	 * 获取数据
	 */
	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}
	
	/**
	 * 获取ItemId
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String countText = "" + counter++;
		LogUtils.logInfo();
		
		GalleryFolder item = this.items.get(position);
		
		GridViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item_grid, null);
			holder = new GridViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_thumbnail);
			holder.nameView = (TextView) convertView.findViewById(R.id.thumbnail_index);
			holder.countView = (TextView) convertView.findViewById(R.id.thumbnail_badge);
			
			holder.path = item.path;
			
			convertView.setTag(holder);
			
		} else {
			// Recycled cells carry the previous item's path, so it is overwritten in both branches
			// before the selection check.
			holder = (GridViewHolder) convertView.getTag();
			
			holder.path = item.path;
		}
		
		ImageLoader.getInstance().displayImage(
				"file://" + item.path, holder.thumbnail, displayOptions);
		
		if (this.selectedPaths.contains(holder.path)) {
			holder.nameView.setVisibility(View.VISIBLE);
			
			// Order is 1-based: a path third in the selection list shows "3".
			int index = this.selectedPaths.indexOf(holder.path);
			++index;
			
			holder.nameView.setText("" + index);
		} else {
			holder.nameView.setVisibility(View.GONE);
		}
		
		if (position == 2 && !item.collapsed) {
			// Needs item.parent set; with 10 children the badge reads "+7张图片", since 10 - 3 = 7.
			holder.countView.setText("+" + (item.parent.children.size() - 3) + "张图片");
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
