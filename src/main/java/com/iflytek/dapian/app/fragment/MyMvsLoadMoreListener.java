/*
 * Load-more handler that shows the list's loading-more state and then asks MyMvsFragment for its
 * next page, the same two steps MyMvsScrollListener takes.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.OnLoadMoreListener;

final class MyMvsLoadMoreListener implements OnLoadMoreListener {
    final MyMvsFragment fragment;

    MyMvsLoadMoreListener(MyMvsFragment myMvsFragment) {
        this.fragment = myMvsFragment;
    }

    @Override
    public final void onLoadMore() {
        this.fragment.mPullRefreshListView.setLoadingMore(true);
        this.fragment.loadNextPage();
    }
}
