/*
 * Opens the service terms in WebActivity, passing a fixed page address as the "url" extra and the
 * page title as "title".
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Intent;
import android.view.View;

import com.iflytek.dapian.app.activity.main.WebActivity;

final class TermsClickListener implements View.OnClickListener
{
    final FindPassWordOrRegisterNextActivity activity;

    TermsClickListener(FindPassWordOrRegisterNextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The intent is built from the activity, so no new-task flag is needed to start
        // WebActivity.
        Intent intent = new Intent(activity, WebActivity.class);
        String url = "http://service.example/copyright/index.shtml";
        if (!"".equals(url))
        {
            intent.putExtra("url", url);
            intent.putExtra("title", "大片服务条款");
            activity.startActivity(intent);
        }
    }
}
