/*
 * Set by getView on a row's praise area. A click passes the row's item to the callback's
 * onPraiseClick, and nothing happens while the adapter holds no callback.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class PraiseClickListener implements View.OnClickListener {
    final UserMvDetailInfo item;
    final MvListAdapter adapter;

    PraiseClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onPraiseClick(this.item);
        }
    }
}
