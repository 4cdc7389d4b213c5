/*
 * Declares a binding id, a method taking a view, and methods binding one item with its position or
 * several items.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

public interface ViewBinder {
	
	public int getBindingId();
	
	public void bindView(View convertView);

	public void bindItem(Object data,int position);

	public void bindItems(Object...items);
}
