/*
 * Finishes AddSeatActivity when clicked, without setting any result here.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class CloseSeatClickListener implements View.OnClickListener {
	final AddSeatActivity activity;

	CloseSeatClickListener(AddSeatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
