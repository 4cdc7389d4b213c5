/*
 * Holds the name, artist and checkbox views of one SongListAdapter row.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class SongViewHolder {
    TextView nameView;
    TextView artistView;
    public CheckBox checkBox;
}
