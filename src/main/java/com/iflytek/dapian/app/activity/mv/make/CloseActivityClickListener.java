/*
 * Closes AddLabelActivity, first passing the application and "L-0-18" to a_2.a, so that call runs
 * before finish.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;

final class CloseActivityClickListener implements View.OnClickListener {
	final AddLabelActivity activity;

	CloseActivityClickListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(),
				"L-0-18");
		this.activity.finish();
	}
}
