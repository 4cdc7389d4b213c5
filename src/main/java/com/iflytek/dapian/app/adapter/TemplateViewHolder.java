/*
 * Caches the views of one template row so they are looked up only once for each inflated row.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class TemplateViewHolder {
	public ImageView downloadButton;
	public ImageView poster;
	public ProgressBar progressBar;
	TextView nameText;
	TextView infoText;
	public ImageView statusIcon;
}
