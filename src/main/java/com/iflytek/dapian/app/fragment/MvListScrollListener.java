/*
 * Stops playback in MvListFragment rows as they leave the screen. onScroll checks the first and
 * last attached rows after every scroll, and changes of scroll state are ignored.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.iflytek.dapian.app.adapter.MvViewHolder;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class MvListScrollListener implements OnScrollListener {
    final MvListFragment fragment;

    MvListScrollListener(MvListFragment mvListFragment) {
        this.fragment = mvListFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (absListView.getChildCount() != 0) {
            View firstChild = absListView.getChildAt(0);
            View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
            MvViewHolder firstViewHolder = (MvViewHolder) firstChild.getTag();
            MvViewHolder lastViewHolder = (MvViewHolder) lastChild.getTag();
            // If the row at either end has no MvViewHolder tag, both checks are skipped.
            if (firstViewHolder != null && lastViewHolder != null) {
                // Stop items that have scrolled out of the visible area
                if (firstChild.getTop() <= (-firstViewHolder.player.getHeight())) {
                    // The first row counts as gone once its top is above the list by at least the
                    // height of its player.
                    firstViewHolder.stopIfPlaying();
                }
                // The last row is stopped while less than 120dp of it, measured from its top, is
                // inside the list.
                if (absListView.getHeight() - lastChild.getTop() < DisplayHelper.dipToPx(this.fragment.context, 120.0f)) {
                    lastViewHolder.stopIfPlaying();
                }
            }
        }
    }
}
