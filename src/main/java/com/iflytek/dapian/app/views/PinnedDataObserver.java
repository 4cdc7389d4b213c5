/*
 * Adapter data observer for a PinnedSectionListView: both a data change and an invalidation make
 * the list rebuild its pinned shadow through refreshPinnedShadow.
 */
package com.iflytek.dapian.app.views;

import android.database.DataSetObserver;

final class PinnedDataObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedDataObserver(PinnedSectionListView pinnedsectionlistview) {
        super();
        listView = pinnedsectionlistview;
    }

    public final void onChanged() {
        listView.refreshPinnedShadow();
    }

    public final void onInvalidated() {
        listView.refreshPinnedShadow();
    }
}
