/*
 * Scroll listener for the dynamic feed that stops playback in rows scrolling out of view. It also
 * asks the fragment for the next page when scrolling stops at the end of the list. onScroll
 * records the position just past the last visible row in the fragment's pendingPage, and
 * onScrollStateChanged compares that value with the item count.
 */
package com.iflytek.dapian.app.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.iflytek.dapian.app.adapter.UserMvItemViewHolder;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;

final class DynamicScrollListener implements OnScrollListener {
    final DynamicFragment fragment;

    DynamicScrollListener(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a first visible position of 5 with 4 visible rows gives 9, which equals the
        // count of a 9-item list whose last row is on screen.
        this.fragment.pendingPage = firstVisibleItem + visibleItemCount;
        if (absListView.getChildCount() != 0) {
            View firstChild = absListView.getChildAt(0);
            View lastChild = absListView.getChildAt(absListView.getChildCount() - 1);
            UserMvItemViewHolder firstViewHolder = (UserMvItemViewHolder) firstChild.getTag();
            UserMvItemViewHolder lastViewHolder = (UserMvItemViewHolder) lastChild.getTag();
            if (firstViewHolder != null && lastViewHolder != null) {
                // Stop items that have scrolled out of the visible area
                if (firstChild.getTop() <= (-firstViewHolder.player.getHeight())) {
                    firstViewHolder.stopIfPlaying();
                }
                // Less than 60dp between the last row's top and the list's bottom means only its
                // top edge shows, so its player is stopped.
                if (absListView.getHeight() - lastChild.getTop() < DisplayHelper.dipToPx(this.fragment.context, 60.0f)) {
                    lastViewHolder.stopIfPlaying();
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Scroll state 0 is the idle state. Loading also needs hasMore, which
        // DynamicRequestCallback clears after a short page.
        if (scrollState == 0 && this.fragment.pendingPage == absListView.getCount() && this.fragment.hasMore) {
            String tag = DynamicFragment.TAG;
            String message = "requestMvs.............." + this.fragment.page;
            LogUtils.logError();
            this.fragment.listView.setLoadingMore(true);
            DynamicFragment.loadCurrentPage(this.fragment);
        }
    }
}
