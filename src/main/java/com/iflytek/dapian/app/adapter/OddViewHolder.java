/*
 * Holds the views of an odd recommend row; compared with the even row it adds three MV images and
 * a third column.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class OddViewHolder {
	ImageView posterView;
	ImageView mvImage1;
	ImageView mvImage2;
	ImageView mvImage3;
	ImageView mvImage4;
	ImageView mvImage5;
	ImageView mvImage6;
	ImageView mvImage7;
	ImageView titleView;
	LinearLayout leftColumn;
	LinearLayout thirdColumn;
	LinearLayout rightColumn;
	LinearLayout bannerLayout;
}
