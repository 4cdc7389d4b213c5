/*
 * The adapter puts this click handler on the friend-action button when nobody is logged in and the
 * row belongs to some other user, and it carries the adapter and the row's item.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

/**
 * 加好友按键点击监听器
 */
final class FriendRequestClickListener implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    FriendRequestClickListener(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            // The listener is not notified for this button.
            FollowUserDynamicMvListener listener = adapter.listener;
            FollowUserDynamicMvInfo clickedInfo = this.info;
        }
    }
}
