/*
 * Confirmation dialog handler: the first entry (position 0) deletes the MV through the activity,
 * and any other choice does nothing here.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Dialog;

import com.iflytek.dapian.app.utils.DialogClickCallback;

final class MvDeleteDialogCallback implements DialogClickCallback {
	final MvPlayDetailActivity activity;

	MvDeleteDialogCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(Dialog dialog, int position, Object tag) {
		if (position == 0) {
			activity.deleteMv();
		}
	}
}
