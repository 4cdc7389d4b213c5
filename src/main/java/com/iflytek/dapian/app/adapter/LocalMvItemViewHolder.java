/*
 * Plain field holder for the child views of one local MV row. It has no behaviour of its own; code
 * that builds a row fills the fields and reads them back.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LocalMvItemViewHolder
{
    public RelativeLayout container;
    public ProgressBar progressBar;
    public ImageView cover;
    public ImageView playIcon;
    public TextView title;
    public ImageView deleteIcon;
}
