/*
 * Triggers load-more when the recommend list comes to rest with its last row in view.
 */
package com.iflytek.dapian.app.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.iflytek.dapian.app.utils.LogUtils;

final class PreviewRecommendScrollListener implements OnScrollListener {
    final PreviewRecommendFragment fragment;
    PreviewRecommendScrollListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // counter is the index just past the last visible row; e.g. first row 5 with 4 rows
        // visible gives 9.
        fragment.counter = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // All three conditions must hold: scrolling has stopped, counter equals the adapter count
        // so the bottom is shown, and the footer allows another page.
        if (OnScrollListener.SCROLL_STATE_IDLE == scrollState
                && fragment.counter == view.getCount()
                && fragment.footer.canLoadMore()) {
            String log = "requestMvs.............." + scrollState;
            LogUtils.logError();

            fragment.refreshListView.setLoadingMore(true);
            PreviewRecommendFragment.loadMoreRecommends(fragment);
        }
    }

}
