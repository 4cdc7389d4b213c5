/*
 * Set by getView on the whole row view. A click hands the row's UserMvDetailInfo to the callback's
 * onItemClick, and does nothing while the adapter's callback is null.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class ItemClickListener implements View.OnClickListener {
    final MvListAdapter adapter;
    final UserMvDetailInfo item;

    ItemClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onItemClick(this.item);
        }
    }
}
