/*
 * UserMvDynamicAdapter attaches this click handler to the genderIcon view of rows that show the
 * current user's own MV, and it keeps the adapter and that row's item.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

/**
 * 性别按键点击监听器
 */
final class DynamicMvActionClickListener implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    DynamicMvActionClickListener(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // A click reads the two values into locals, and nothing changes whether a listener is set
        // or not.
        if (adapter.listener != null) {
            // The listener is not notified for this button.
            FollowUserDynamicMvListener listener = adapter.listener;
            FollowUserDynamicMvInfo clickedInfo = this.info;
        }
    }
}
