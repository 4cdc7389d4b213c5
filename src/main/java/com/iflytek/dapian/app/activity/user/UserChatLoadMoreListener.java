/*
 * Bridges the refresh list's RefreshListener callback to UserChatActivity. Each onRefresh from the
 * list passes the held activity to the static refreshMessages.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.views.refresh.listview.RefreshListener;

final class UserChatLoadMoreListener
    implements RefreshListener
{
    final UserChatActivity activity;

    UserChatLoadMoreListener(UserChatActivity userchatactivity)
    {
        activity = userchatactivity;
    }

    /**
     * Load-more callback from the refresh list; it calls refreshMessages.
     */
    @Override
    public final void onRefresh()
    {
        UserChatActivity.refreshMessages(activity);
    }
}
