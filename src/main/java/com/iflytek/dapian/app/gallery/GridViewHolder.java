/*
 * Caches one grid cell's views and the image path currently bound to it.
 */
package com.iflytek.dapian.app.gallery;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
	public ImageView thumbnail;
	public TextView nameView;
	public TextView countView;
	
	public String path;
}
