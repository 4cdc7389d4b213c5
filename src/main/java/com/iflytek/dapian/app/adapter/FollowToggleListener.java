/*
 * Forwards a click to the adapter listener's onFollowToggle with the bound item;
 * UserMvDynamicAdapter installs it on each row's shareButton.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;

final class FollowToggleListener implements View.OnClickListener
{
    final UserMvDynamicAdapter adapter;
    final FollowUserDynamicMvInfo info;

    FollowToggleListener(UserMvDynamicAdapter adapter, FollowUserDynamicMvInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the click is ignored.
        if (adapter.listener != null) {
            adapter.listener.onFollowToggle(info);
        }
    }
}
