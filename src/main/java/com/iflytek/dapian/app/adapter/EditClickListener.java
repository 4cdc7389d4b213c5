/*
 * Attached by getView to the edit button of rows owned by the signed-in user. A click passes the
 * row's item to the callback's onEditClick, or does nothing without a callback.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class EditClickListener implements View.OnClickListener {
    final UserMvDetailInfo item;
    final MvListAdapter adapter;

    EditClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onEditClick(this.item);
        }
    }
}
