/*
 * Asks AddCustomLabelActivity for more hot labels while its list is scrolled into the lower half.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.widget.AbsListView;

final class AddCustomLabelScrollListener implements AbsListView.OnScrollListener {
	final AddCustomLabelActivity activity;

	AddCustomLabelScrollListener(AddCustomLabelActivity activity) {
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Load the next page once the list is scrolled halfway down
		if (firstVisibleItem >= totalItemCount / 2) {
			// This check runs on every scroll callback, so repeated calls are expected. With 40
			// items, any first visible index from 20 on calls loadHotLabels, and an empty list (0
			// >= 0) calls it too.
			this.activity.loadHotLabels();
		}
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
