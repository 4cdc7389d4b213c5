/*
 * Handles message 0 for AddSeatActivity by releasing its locationFinder and clearing that
 * reference. Every other what value is ignored.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.os.Handler;
import android.os.Message;

final class AddSeatHandler extends Handler {
	final AddSeatActivity activity;

	AddSeatHandler(AddSeatActivity activity) {
		super();
		this.activity = activity;
	}

	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Skipped when the activity has no finder to release.
			if (this.activity.locationFinder != null) {
				this.activity.locationFinder.release();
				AddSeatActivity.clearLocationFinder(this.activity);
			}
			break;
		}
	}
}
