/*
 * Click listener that finishes the TitleBaseActivity it was constructed with.
 */
package com.iflytek.dapian.app.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final TitleBaseActivity activity;

	BackClickListener(TitleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
