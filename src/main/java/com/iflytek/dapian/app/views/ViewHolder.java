/*
 * Plain holder pairing a view with its list position and item id.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

final class ViewHolder {
    public View view;
    public int position;
    public long itemId;
}
