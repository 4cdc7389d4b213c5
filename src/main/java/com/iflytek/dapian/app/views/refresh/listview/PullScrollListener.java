package com.iflytek.dapian.app.views.refresh.listview;

/**
 * Type of PullToRefreshBase's scroll observer. Nothing sets one, and no call is made on it.
 */
public interface PullScrollListener {
}
