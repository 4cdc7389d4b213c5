/*
 * Passes the bound UserMvDetailInfo to the adapter callback's onDeleteClick when clicked, skipped
 * when no callback is set. getView does not use it, but bindFriendRelation attaches it to the
 * friend button.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class DeleteClickListener implements View.OnClickListener {
    final UserMvDetailInfo item;
    final MvListAdapter adapter;

    DeleteClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onDeleteClick(this.item);
        }
    }
}
