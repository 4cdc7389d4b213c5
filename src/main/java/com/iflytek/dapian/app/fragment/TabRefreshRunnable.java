/*
 * When run, it starts a pull-to-refresh on MyMvsFragment's list, as if the user had pulled it.
 */
package com.iflytek.dapian.app.fragment;

final class TabRefreshRunnable implements Runnable {

    final MyMvsFragment fragment;

    TabRefreshRunnable(MyMvsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mPullRefreshListView.autoRefresh();
    }
}
