package com.iflytek.dapian.app.activity.user;

import android.view.View;

/**
 * Click listener for an MV row's action button on the more-tag-MV screen. MoreTagMvActivity keeps one
 * but hands it to no view, so no click reaches it.
 */
final class MvActionClickListener implements View.OnClickListener {
	final MoreTagMvActivity activity;

	MvActionClickListener(MoreTagMvActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
