package com.iflytek.dapian.app.views.refresh.listview;

import android.view.View;

/**
 * Implemented by a list that lives inside a pull-to-refresh wrapper. It leads from the list back
 * to the wrapper, and lets the wrapper hand the list its empty view.
 */
public interface PullToRefreshHost {
    PullToRefreshAdapterViewBase<?> getPullToRefresh();

    void setCustomEmptyView(View emptyView);
}
