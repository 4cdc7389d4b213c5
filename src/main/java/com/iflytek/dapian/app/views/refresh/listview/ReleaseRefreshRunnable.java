package com.iflytek.dapian.app.views.refresh.listview;

/**
 * Posted when a pull is released past the threshold. It tells the listener, if any, to start
 * loading.
 */
final class ReleaseRefreshRunnable implements Runnable {
    final PullToRefreshBase pullToRefresh;

    ReleaseRefreshRunnable(PullToRefreshBase pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    public final void run() {
        if (this.pullToRefresh.onRefreshListener != null) {
            this.pullToRefresh.onRefreshListener.onRefresh();
        }
    }
}
