/*
 * Completes a followUser request from MvItemClickListener by adding this user's follow to the
 * bound MV author's friend status and restyling the friend button.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class FollowUserCallback implements ResultUiCallback {
    final MvItemHolder owner;
    final View view;

    FollowUserCallback(MvItemHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // This runs on every reply, failed or not, before the status is touched.
        owner.activity.onRefresh();
        if (result.resultJson.isSuccess()) {
            // "none" becomes "left" and "right" becomes "both", and any other value is kept. The
            // background then follows the resulting status.
            if("none".equals(owner.info.mMvDetailInfo.friendStatus)){
                owner.info.mMvDetailInfo.friendStatus = "left";
            } else if("right".equals(owner.info.mMvDetailInfo.friendStatus)){
                owner.info.mMvDetailInfo.friendStatus = "both";
            }
            DisplayHelper.setBackgroundByPosition(owner.info.mMvDetailInfo.friendStatus, view);
        }
    }
}
