/*
 * Click handler that opens the persons-of-tag screen for the tag currently shown, then passes the
 * key P-0-04 with the application instance.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;

final class MvsOfTagPersonsClickListener implements View.OnClickListener {
    final MvsOfTagActivity activity;

    MvsOfTagPersonsClickListener(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onClick(View view) {
        PersonsOfTagActivity.startWithTag(activity, activity.tagName);
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "P-0-04");
    }
}
