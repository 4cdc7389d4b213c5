package com.iflytek.dapian.app.views.refresh.listview;

/**
 * Told when a pull past the threshold is released, or 800 ms after autoRefresh starts a refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
