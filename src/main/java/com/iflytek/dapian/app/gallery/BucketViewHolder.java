/*
 * Caches one bucket row's views and the path bound from cursor column 2.
 */
package com.iflytek.dapian.app.gallery;

import android.widget.ImageView;
import android.widget.TextView;

public final class BucketViewHolder {
	public ImageView thumbnail;
	public TextView nameView;
	public TextView countView;
	
	public String path;
}
