/*
 * Handles a load-more request from the recommend list by putting the list into its loading-more
 * state and then asking the fragment for the next page.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.OnLoadMoreListener;

final class PreviewRecommendLoadMoreListener implements OnLoadMoreListener{
    final PreviewRecommendFragment fragment;
    PreviewRecommendLoadMoreListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshListView.setLoadingMore(true);
        PreviewRecommendFragment.loadMoreRecommends(fragment);
    }

}
