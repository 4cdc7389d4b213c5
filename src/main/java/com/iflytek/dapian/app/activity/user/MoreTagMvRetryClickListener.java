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
     * Retry makes the same loadMovies call for the current tag as pull-to-refresh.
     */
    @Override
    public final void onClick(View view)
    {
        activity.loadMovies(activity.tag, false);
    }
}
