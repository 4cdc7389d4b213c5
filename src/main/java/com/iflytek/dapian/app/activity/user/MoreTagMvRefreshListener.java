package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.views.ClickCallback;

final class MoreTagMvRefreshListener
    implements ClickCallback
{
    final MoreTagMvActivity activity;

    MoreTagMvRefreshListener(MoreTagMvActivity movetagmvactivity)
    {
        activity = movetagmvactivity;
    }

    /**
     * Pull callback that calls loadMovies for the current tag, the same call the retry button
     * makes.
     */
    @Override
    public final void onAction()
    {
        activity.loadMovies(activity.tag, false);
    }
}
