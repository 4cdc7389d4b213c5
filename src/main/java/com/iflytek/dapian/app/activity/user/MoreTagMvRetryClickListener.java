package com.iflytek.dapian.app.activity.user;

import android.view.View;

final class MoreTagMvRetryClickListener
    implements View.OnClickListener
{
    final MoreTagMvActivity activity;

    MoreTagMvRetryClickListener(MoreTagMvActivity movetagmvactivity)
    {
        activity = movetagmvactivity;
    }

    /**
     * Retry makes the same access$3700 call for the current tag as pull-to-refresh.
     */
    @Override
    public final void onClick(View view)
    {
        MoreTagMvActivity.access$3700(activity, activity.tag);
    }
}
