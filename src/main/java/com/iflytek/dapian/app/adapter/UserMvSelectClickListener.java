/*
 * Sends a plain click on a user MV row to MvListAdapter2's listener as onItemSelected, with the
 * row's UserMvDetailInfo, when a listener is set.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class UserMvSelectClickListener implements View.OnClickListener
{
    final MvListAdapter2 adapter;
    final UserMvDetailInfo info;

    UserMvSelectClickListener(MvListAdapter2 adapter, UserMvDetailInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(info);
        }
    }
}
