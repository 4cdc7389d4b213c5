/*
 * Handles a tap on a row's avatar by passing the row's UserMvDetailInfo to the adapter callback's
 * onAvatarClick. The callback is read at click time, and a null callback makes the tap do nothing.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class AvatarClickListener implements View.OnClickListener {
    final UserMvDetailInfo item;
    final MvListAdapter adapter;

    AvatarClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onAvatarClick(this.item);
        }
    }
}
