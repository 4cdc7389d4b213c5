package com.iflytek.dapian.app.adapter.holder;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

/**
 * Completes a followMV request from MvItemClickListener. On success it marks the MV followed, adds
 * one to its follow count, and updates the count text and icon. Failed replies change nothing.
 */
final class FollowMvCallback implements ResultUiCallback {
    final MvItemHolder owner;
    final SingleTagMvInfo info;
    final TextView countView;

    FollowMvCallback(MvItemHolder owner, SingleTagMvInfo info, TextView countView) {
        this.owner = owner;
        this.info = info;
        this.countView = countView;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {

        if (result.resultJson.isSuccess()) {
            info.mMvDetailInfo.isPraised = "true";
            // The change is made locally: for example, a count of 7 becomes 8 and shows "8".
            info.mMvDetailInfo.followCount++;
            countView.setText(info.mMvDetailInfo.followCount + "");
            owner.setFollowIcon(countView, "true".equals(info.mMvDetailInfo.isPraised));
        }
    }
}
