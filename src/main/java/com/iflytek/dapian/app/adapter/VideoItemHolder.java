/*
 * Holds a video row's cover, icon, progress bar and avatar views; the title and subtitle fields
 * are visible only within this package.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class VideoItemHolder {
    public ImageView cover;
    public ImageView icon;
    public ProgressBar progressBar;
    public ImageView avatar;

    TextView title;
    TextView subtitle;
}
