/*
 * Completes an unFollowUser request from MvItemClickListener by removing this user's follow from
 * the MV author's friend status and restyling the friend button.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class UnfollowUserCallback implements ResultUiCallback {
    final MvItemHolder owner;
    final View view;

    UnfollowUserCallback(MvItemHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // This runs on every reply, before success is checked.
        owner.activity.onRefresh();
        if (result.resultJson.isSuccess()) {
            // "left" becomes "none" and "both" becomes "right", reversing FollowUserCallback, and
            // other values are kept.
            if("left".equals(owner.info.mMvDetailInfo.friendStatus)){
                owner.info.mMvDetailInfo.friendStatus = "none";
            } else if("both".equals(owner.info.mMvDetailInfo.friendStatus)){
                owner.info.mMvDetailInfo.friendStatus = "right";
            }
            DisplayHelper.setBackgroundByPosition(owner.info.mMvDetailInfo.friendStatus, view);
        }
    }
}
