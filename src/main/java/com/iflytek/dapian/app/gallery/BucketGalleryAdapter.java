/*
 * Binds rows of a bucket cursor to list items and loads each row's thumbnail through Universal
 * Image Loader with one shared set of cached, reduced-memory options. newView inflates a row and
 * attaches a BucketViewHolder, which bindView then fills.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;

public class BucketGalleryAdapter extends CursorAdapter {

	private LayoutInflater inflater = null;
	private Point thumbSize = null;

	public BucketGalleryAdapter(Context context, Cursor cursor) {
		// autoRequery is false, so the adapter does not requery the cursor on content changes.
		super(context, cursor, false);

		this.inflater = LayoutInflater.from(context);
		this.thumbSize = new Point(120, 120);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		BucketViewHolder holder = (BucketViewHolder) view.getTag();
				
		// Columns are read by position: 1 is the thumbnail file path, 3 the label, 4 a count shown
		// as e.g. "(12)", and 2 is kept as the holder's path.
		String path = cursor.getString(1);
		String name = cursor.getString(3);
		
		ImageLoader.getInstance().displayImage("file://" + path, 
                holder.thumbnail, displayOptions);
		
		holder.nameView.setText(name);
		holder.countView.setText("(" + cursor.getString(4) + ")");
		holder.path = cursor.getString(2);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.gallery_item_listnew, 
				parent, false);

		BucketViewHolder holder = new BucketViewHolder();
		holder.thumbnail = (ImageView) view.findViewById(R.id.li_img);
		holder.nameView = (TextView) view.findViewById(R.id.li_txt);
		holder.countView = (TextView) view.findViewById(R.id.li_counter);

		view.setTag(holder);
		
		return view;
	}
	
	/**
	 * Static, so every adapter shares one options object; RGB_565 uses half the memory of
	 * ARGB_8888 with no alpha, and IN_SAMPLE_INT downsamples by an integer factor while decoding.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	
}
