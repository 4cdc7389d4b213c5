/*
 * Routes a tap on a feed row's comment button to the adapter listener's onCommentClick, passing
 * the item bound to that row.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

/**
 * 评论按键点击监听器
 */
final class CommentClickListener2 implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    CommentClickListener2(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // The listener is looked up on each click, so clearing the adapter's listener silences
        // rows that are already bound.
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(info);
        }
    }
}
