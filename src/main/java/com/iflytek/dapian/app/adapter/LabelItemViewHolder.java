/*
 * Holds the text and check box of one label row; LabelAdapter caches it in the row's tag.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class LabelItemViewHolder
{
    TextView label;
    public CheckBox checkBox;
}
