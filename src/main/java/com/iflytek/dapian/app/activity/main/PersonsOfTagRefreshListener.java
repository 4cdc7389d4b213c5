/*
 * Pull-to-refresh handler that turns off load-more on the footer, then reloads the persons.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class PersonsOfTagRefreshListener implements RefreshListener {
	final PersonsOfTagActivity activity;

	PersonsOfTagRefreshListener(PersonsOfTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// Disabled load-more is how PersonsOfTagResultCallback recognises a refresh, and that
		// callback turns it back on once the response arrives.
		activity.footer.setLoadMoreEnabled(false);
		activity.loadPersons();
	}
}
