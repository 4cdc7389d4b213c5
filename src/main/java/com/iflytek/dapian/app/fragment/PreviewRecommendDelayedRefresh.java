/*
 * A Runnable that makes the recommend fragment's list start a refresh on its own through
 * autoRefresh, as if the user had pulled it.
 */
package com.iflytek.dapian.app.fragment;

final class PreviewRecommendDelayedRefresh implements Runnable {
    final PreviewRecommendFragment fragment;
    PreviewRecommendDelayedRefresh(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.autoRefresh();
    }

}
