/*
 * Gallery adapter that shows one full-size, zoomable ViewTouchImage per path. Views are recycled,
 * and bitmaps come from the ImageLoader2 singleton at its default 600 by 800 size.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iflytek.dapian.app.photo.cropimage.ViewTouchImage;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends BaseAdapter
{
	/**
	 * The caller's list is held by reference, so getCount follows changes made to it.
	 */
	private ArrayList<String> paths = null;

	private Context context = null;

	public PhotoPagerAdapter(Context c, ArrayList<String> list)
	{
		this.paths = list;
		this.context = c;
	}

	@Override
	public int getCount()
	{
		return this.paths.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.paths.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewTouchImage localImage;
		if (convertView == null)
		{
			localImage = new ViewTouchImage(this.context);
			// The -1, -1 arguments mean MATCH_PARENT in both directions.
			Gallery.LayoutParams p = new Gallery.LayoutParams(-1, -1);
			localImage.setLayoutParams(p);
		}
		else
		{
			localImage = (ViewTouchImage)convertView;
		}
		// CENTER shows the bitmap unscaled in the middle of the view.
		localImage.setScaleType(ImageView.ScaleType.CENTER);

		//加载本地图片
		ImageLoader2.getInstance().display((String)getItem(position), localImage);

	
		return localImage;
	}
}
