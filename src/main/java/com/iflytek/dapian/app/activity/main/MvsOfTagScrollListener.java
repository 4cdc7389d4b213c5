/*
 * Watches the tag list's scrolling to call stopIfPlaying on items leaving the screen, and to load
 * more MVs once the list comes to rest at its end.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;
import android.widget.AbsListView;

import com.iflytek.dapian.app.adapter.MvItemHolder;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;

final class MvsOfTagScrollListener implements AbsListView.OnScrollListener {
    final MvsOfTagActivity activity;

    MvsOfTagScrollListener(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // retryCount holds one past the last visible position: first 5 with 4 visible gives 9,
        // which equals a count of 9 when the end is on screen.
        activity.retryCount = firstVisibleItem + visibleItemCount;
        int childCount = abslistview.getChildCount();
        if(childCount != 0) {
            View firstChild = abslistview.getChildAt(0);
            View lastChild = abslistview.getChildAt(childCount - 1);
            MvItemHolder firstHolder = (MvItemHolder)firstChild.getTag();
            MvItemHolder lastHolder = (MvItemHolder)lastChild.getTag();
            if(firstHolder != null && lastHolder != null) {
                // stop playback of items scrolled out of view
                if(firstChild.getTop() <= -firstHolder.player.getHeight())
                    firstHolder.stopIfPlaying();
                // The last item is stopped once less than 60dp of it is on screen. Example: in a
                // 1000 px list with its top at 960, 40 px shows, and if 60dp is 90 px, it is
                // stopped.
                if(abslistview.getHeight() - lastChild.getTop() < DisplayHelper.dipToPx(activity.context, 60F))
                    lastHolder.stopIfPlaying();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        // State 0 is the idle state. Paging starts only when the list has stopped at its end and
        // the footer allows loading more.
        if(scrollState == 0 && activity.retryCount == abslistview.getCount() && activity.footer.canLoadMore()) {
            String logMessage = "requestMvs.............." + scrollState;
            LogUtils.logError();
            activity.refreshListView.setLoadingMore(true);
            MvsOfTagActivity.loadMoreMvs(activity);
        }
    }
}
