/*
 * Runnable that calls refreshPinnedShadow on its PinnedSectionListView each time it runs.
 */
package com.iflytek.dapian.app.views;

final class PinnedRefreshTask implements Runnable {
    final PinnedSectionListView listView;


    PinnedRefreshTask(PinnedSectionListView pinnedsectionlistview) {
        listView = pinnedsectionlistview;
    }


    public final void run() {
        listView.refreshPinnedShadow();
    }
}
