/*
 * Click handler that closes the AddCustomLabelActivity it was built with; the clicked view itself
 * is not used.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final AddCustomLabelActivity activity;

    FinishClickListener(final AddCustomLabelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        activity.finish();
    }

}
