/*
 * Scroll listener for a PinnedSectionListView that first forwards every event to the list's
 * scrollDelegate, then decides which section header to pin. When the first visible item is itself
 * of a pinned type, the shadow is cleared if that row sits exactly at the top padding and shown
 * for it otherwise. For other items, the enclosing section position from findSectionPosition is
 * pinned, and a negative result clears the shadow.
 */
package com.iflytek.dapian.app.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

        if (listView.scrollDelegate != null)
            listView.scrollDelegate.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        ListAdapter listadapter = listView.getAdapter();
        // With no adapter or no visible rows there is no first child to measure, so the pinned
        // state is left as it is.
        if (listadapter != null && visibleItemCount != 0) {
            boolean pinned = PinnedSectionListView.isItemViewTypePinned(listadapter,
                    listadapter.getItemViewType(firstVisibleItem));
            if (pinned) {
                View view1 = listView.getChildAt(0);
                if (view1.getTop() == listView.getPaddingTop())
                    listView.clearPinnedShadow();
                else
                    listView.showPinnedShadow(firstVisibleItem, firstVisibleItem, visibleItemCount);
            } else {
                int j = listView.findSectionPosition(firstVisibleItem);
                if (j >= 0)
                    try {
                        listView.showPinnedShadow(j, firstVisibleItem, visibleItemCount);
                    } catch (Exception exception) {
                    }
                else
                    listView.clearPinnedShadow();
            }
        }
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
        if (listView.scrollDelegate != null)
            listView.scrollDelegate.onScrollStateChanged(absListView, i);
    }

    PinnedScrollListener(PinnedSectionListView pinnedsectionlistview) {
        listView = pinnedsectionlistview;
    }
}
