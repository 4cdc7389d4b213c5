/*
 * Click handler for the home screen's make tip. It hides the tip view, persists make_mv_tip_flag
 * as true, and opens TemplateClassifyListActivity from the home activity.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.mv.make.TemplateClassifyListActivity;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class HomeMakeTipClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeMakeTipClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "G-0-01");// 友盟统计
		activity.tipView.setVisibility(View.GONE);
		SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("make_mv_tip_flag", true);
		TemplateClassifyListActivity.start(activity);
		// Stamps the application-wide launchTime with wall-clock milliseconds right after the
		// start request is made.
		MiguMvApplication.getInstance().launchTime = System.currentTimeMillis();
	}
}
