/*
 * Click callback for the detail screen that reloads comments when showingComments is true, and
 * otherwise runs loadFollowUsers.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.views.ClickCallback;

final class MvPlayDetailToggleListener
    implements ClickCallback
{

    MvPlayDetailToggleListener(MvPlayDetailActivity mvplaydetailactivity)
    {
        activity = mvplaydetailactivity;
    }

    @Override
    public final void onAction()
    {
        if(activity.showingComments)
        {
            activity.loadComments();
            return;
        } else
        {
            activity.loadFollowUsers();
            return;
        }
    }

    final MvPlayDetailActivity activity;
}
