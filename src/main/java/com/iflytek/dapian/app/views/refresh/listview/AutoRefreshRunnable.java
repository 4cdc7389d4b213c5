package com.iflytek.dapian.app.views.refresh.listview;

/**
 * Posted by autoRefresh once the header shows the loading state. It tells the listener, if any,
 * to start loading.
 */
final class AutoRefreshRunnable implements Runnable {
    final PullToRefreshBase pullToRefresh;

    AutoRefreshRunnable(PullToRefreshBase pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    public final void run() {
        if (this.pullToRefresh.onRefreshListener != null) {
            this.pullToRefresh.onRefreshListener.onRefresh();
        }
    }
}
