/*
 * Load-more handler for the footer: it shows the loading-more indicator and asks the activity to
 * load more persons.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.views.OnLoadMoreListener;

final class PersonsOfTagRetryListener implements OnLoadMoreListener {
	final PersonsOfTagActivity activity;

	PersonsOfTagRetryListener(PersonsOfTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		// The indicator is switched on first; PersonsOfTagResultCallback switches it off when the
		// response arrives.
		activity.refreshListView.setLoadingMore(true);
		PersonsOfTagActivity.loadMorePersons(activity);
	}
}
