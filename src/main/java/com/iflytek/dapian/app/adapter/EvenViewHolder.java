/*
 * Holds the views of an even recommend row so that RecommendAdapter can rebind them without
 * looking them up again.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class EvenViewHolder {
	ImageView posterView;
	ImageView titleView;
	ImageView mvImage1;
	ImageView mvImage2;
	ImageView mvImage3;
	ImageView mvImage4;
	LinearLayout leftColumn;
	LinearLayout rightColumn;
	RelativeLayout bannerLayout;
}
