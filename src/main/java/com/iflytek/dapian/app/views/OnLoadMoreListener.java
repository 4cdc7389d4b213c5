/*
 * Callback interface with one method, called to request more items.
 */
package com.iflytek.dapian.app.views;

public interface OnLoadMoreListener {
    public abstract void onLoadMore();
}
