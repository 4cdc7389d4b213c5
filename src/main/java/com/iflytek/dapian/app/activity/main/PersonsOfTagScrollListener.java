/*
 * Scroll listener that tracks the index just past the last visible row. When scrolling goes idle
 * with that index equal to the list's count, and the footer allows it, the listener starts loading
 * more persons.
 */
package com.iflytek.dapian.app.activity.main;

import android.widget.AbsListView;

import com.iflytek.dapian.app.utils.LogUtils;

final class PersonsOfTagScrollListener implements AbsListView.OnScrollListener {
	final PersonsOfTagActivity activity;

	PersonsOfTagScrollListener(PersonsOfTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, rows 10 to 19 on screen give 10 + 10 = 20, which equals getCount() when the
		// list's last row is visible.
		activity.pageNumber = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		String message = ".............." + scrollState;
		LogUtils.logDebug();
		// load the next page once scrolling stops at the end of the list
		if (scrollState == 0 && activity.pageNumber == view.getCount() && activity.footer.canLoadMore()) {
			String requestMessage = "requestMvs.............." + scrollState;
			LogUtils.logDebug();
			activity.refreshListView.setLoadingMore(true);
			PersonsOfTagActivity.loadMorePersons(activity);
		}
	}
}
