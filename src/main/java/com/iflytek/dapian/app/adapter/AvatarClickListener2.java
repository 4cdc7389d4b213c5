/*
 * Forwards a tap on a feed row's avatar to the owning adapter's FollowUserDynamicMvListener as
 * onAvatarClick, passing the item captured when the row was bound.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

/**
 * 头像点击监听器
 */
final class AvatarClickListener2 implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    AvatarClickListener2(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so a null listener makes the tap a no-op.
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(info);
        }
    }
}//AvatarClickListener2
