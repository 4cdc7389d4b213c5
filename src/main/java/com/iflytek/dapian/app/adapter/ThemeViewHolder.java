/*
 * Views of one theme row, kept by ThemeAdapter in the row's tag.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ThemeViewHolder {
	ImageView poster;
	TextView nameText;
}
