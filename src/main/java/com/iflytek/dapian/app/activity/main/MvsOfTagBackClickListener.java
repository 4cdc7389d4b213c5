/*
 * Click handler for the tag screen that calls its reloadMvs on every click; the clicked view is
 * not used.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

final class MvsOfTagBackClickListener implements View.OnClickListener {
    final MvsOfTagActivity activity;

    MvsOfTagBackClickListener(MvsOfTagActivity mvsoftagactivity) {
        activity = mvsoftagactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.reloadMvs();
    }
}
