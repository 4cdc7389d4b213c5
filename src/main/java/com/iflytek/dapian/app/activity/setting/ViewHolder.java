/*
 * Holds the icon, title, subtitle and container views of one row in the third-party platform
 * binding list, along with a ThirdPlatformAdapter reference.
 */
package com.iflytek.dapian.app.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 第三方平台绑定列表的ViewHolder
 */
final class ViewHolder {
	public ImageView icon;
	public TextView title, subtitle;
	public View container;
	final ThirdPlatformAdapter adapter;

	ViewHolder(ThirdPlatformAdapter tpa) {
		this.adapter = tpa;
	}
}
