/*
 * Click handler that reloads the current list: loadComments while showingComments is true,
 * otherwise loadFollowUsers.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

final class MvPlayToggleClickListener implements View.OnClickListener {
	final MvPlayDetailActivity activity;

	MvPlayToggleClickListener(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showingComments) {
			activity.loadComments();
		} else {
			activity.loadFollowUsers();
		}
	}
}
