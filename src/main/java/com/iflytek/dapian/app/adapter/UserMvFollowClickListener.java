/*
 * Passes a follow-button click to MvListAdapter2's listener as onMvFollowToggle, with the row's
 * UserMvDetailInfo; nothing happens while that listener is null.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

/**
 * 关注按键点击监听器
 */
final class UserMvFollowClickListener implements View.OnClickListener
{
    final MvListAdapter2 adapter;
    final UserMvDetailInfo info;

    UserMvFollowClickListener(MvListAdapter2 adapter, UserMvDetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onMvFollowToggle(info);
        }
    }
}
