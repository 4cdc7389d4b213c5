/*
 * Pull-to-refresh listener that turns off the footer's load-more before reloading MyMvsFragment,
 * so MyMvsScrollListener cannot start a next-page load once the refresh begins.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class MyMvsRefreshListener implements RefreshListener {
    final MyMvsFragment fragment;

    MyMvsRefreshListener(MyMvsFragment myMvsFragment) {
        this.fragment = myMvsFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.footer.setLoadMoreEnabled(false);
        this.fragment.reload();
    }
}
