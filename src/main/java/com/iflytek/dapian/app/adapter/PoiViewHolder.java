/*
 * Caches one POI row's views, kept in the row's tag by PoiAdapter.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class PoiViewHolder {
	TextView nameView;
	public CheckBox checkBox;
}
