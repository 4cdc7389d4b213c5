/*
 * Triggers the next-page load of MyMvsFragment when scrolling stops at the bottom. onScroll stores
 * the position after the last visible row in currentOpIndex, and onScrollStateChanged compares it
 * with the item count.
 */
package com.iflytek.dapian.app.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class MyMvsScrollListener implements OnScrollListener {
    final MyMvsFragment fragment;

    MyMvsScrollListener(MyMvsFragment myMvsFragment) {
        this.fragment = myMvsFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Load the next page once scrolling stops at the end of the list
        if (scrollState == 0 && this.fragment.currentOpIndex == absListView.getCount() && this.fragment.footer.canLoadMore() && this.fragment.footer.isLoadMoreEnabled()) {
            this.fragment.mPullRefreshListView.setLoadingMore(true);
            this.fragment.loadNextPage();
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first visible position of 10 with 5 visible rows stores 15, which matches
        // getCount of a 15-row list scrolled to its end.
        this.fragment.currentOpIndex = firstVisibleItem + visibleItemCount;
    }
}
