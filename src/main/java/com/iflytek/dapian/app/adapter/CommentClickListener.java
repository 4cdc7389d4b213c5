/*
 * Set by getView on a row's comment area. A click passes the row's UserMvDetailInfo to the
 * callback's onCommentClick, and nothing happens while the adapter's callback is null.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class CommentClickListener implements View.OnClickListener {
    final UserMvDetailInfo item;
    final MvListAdapter adapter;

    CommentClickListener(MvListAdapter mvListAdapter, UserMvDetailInfo userMvDetailInfo) {
        this.adapter = mvListAdapter;
        this.item = userMvDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onCommentClick(this.item);
        }
    }
}
