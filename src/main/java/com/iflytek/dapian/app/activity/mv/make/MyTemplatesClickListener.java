/*
 * Click handler that opens MyTemplateListActivity from the classify screen, then passes the
 * application instance and a fixed event string to com.umeng.a.a_2.a.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;

final class MyTemplatesClickListener implements View.OnClickListener
{
    final TemplateClassifyListActivity activity;

    MyTemplatesClickListener(final TemplateClassifyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        MyTemplateListActivity.start(activity);
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-02");
    }

}
