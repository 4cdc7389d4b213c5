/*
 * Binds rows of an image cursor to thumbnail cells: each row's path from the MediaStore DATA
 * column goes to ImageLoader2, and a badge shows when that path is in the adapter's selection
 * list.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.utils.LogUtils;

import java.util.ArrayList;

public class PanoramicGalleryAdapter extends CursorAdapter {

	private LayoutInflater inflater = null;
	private Point thumbSize = null;
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private int itemSize;
	
	protected PanoramicGalleryAdapter() {
		// No Context is given here, so newView builds the inflater from the Context it receives.
		super(null, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		ThumbnailHolder tag = (ThumbnailHolder) view.getTag();
		
		// Looked up by name, so column order does not matter; a missing column throws
		// IllegalArgumentException.
		int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		
		String path = cursor.getString(index);
		
		ImageLoader2.getInstance().display(path, tag.thumbnail, this.thumbSize);
		
		tag.path = path;
		
		LogUtils.logInfo();
		if (this.selectedPaths.contains(tag.path)) {
			tag.badge.setVisibility(View.VISIBLE);
		} else {
			tag.badge.setVisibility(View.GONE);
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.gallery_item_grid_pic, parent, false);

		ThumbnailHolder holder = new ThumbnailHolder();
		holder.thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		
		if (lp != null) {
			// Sizes the thumbnail to itemSize by itemSize, and FIT_XY below stretches the image to
			// fill that square.
			lp.width = this.itemSize;
			lp.height = this.itemSize;
			holder.thumbnail.setLayoutParams(lp);
		}
		
		holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		
		holder.badge = (ImageView) view.findViewById(R.id.thumbnail_badge);

		view.setTag(holder);

		return view;
	}
	
}
