/*
 * The adapter puts this click handler on the friend-action button when a logged-in viewer sees
 * another user's item that has a non-empty friend status, and it keeps the adapter and that item.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

/**
 * 关注按键点击监听器
 */
final class FollowClickListener3 implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    FollowClickListener3(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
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
