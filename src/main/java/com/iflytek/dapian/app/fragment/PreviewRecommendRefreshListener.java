/*
 * Starts a pull-to-refresh reload of recommendations.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class PreviewRecommendRefreshListener implements RefreshListener {
    final PreviewRecommendFragment fragment;
    PreviewRecommendRefreshListener(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off first because the response handler reads this flag to tell a
        // refresh reply from a load-more reply.
        fragment.footer.setLoadMoreEnabled(false);
        fragment.requestRecommends();
    }
}
