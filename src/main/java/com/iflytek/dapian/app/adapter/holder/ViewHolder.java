/*
 * Holds the four views of a label row, filled by LabelItemAdapter.createViewHolder and read back
 * from the row's tag.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签列表项的视图持有者
 */
final class ViewHolder {
    ImageView startIcon;
    ImageView endIcon;
    TextView titleView;
    LinearLayout container;
}
