/*
 * Caches one MvTagAdapter row's views so they are looked up only when the layout is inflated.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MvTagViewHolder {
	public TextView titleView;
	public TextView countView;
	public ImageView firstPoster;
	public ImageView secondPoster;
	public ImageView thirdPoster;
}
