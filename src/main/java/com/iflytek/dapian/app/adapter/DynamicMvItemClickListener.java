/*
 * UserMvDynamicAdapter attaches this to each whole row view, and it reports a tap on the row to
 * the listener's onItemClick with that row's item.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

final class DynamicMvItemClickListener implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    DynamicMvItemClickListener(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(info);
        }
    }
}
