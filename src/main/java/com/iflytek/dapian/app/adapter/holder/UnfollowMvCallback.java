/*
 * Completes an unFollowMV request from MvItemClickListener. On success it marks the MV not
 * followed, lowers its follow count, and refreshes the count text and icon. Failed replies change
 * nothing.
 */
package com.iflytek.dapian.app.adapter.holder;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class UnfollowMvCallback implements ResultUiCallback {
    final MvItemHolder owner;
    final SingleTagMvInfo info;
    final TextView countView;

    UnfollowMvCallback(MvItemHolder owner, SingleTagMvInfo info, TextView countView) {
        this.owner = owner;
        this.info = info;
        this.countView = countView;

    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {

        if (result.resultJson.isSuccess()) {
            info.mMvDetailInfo.isPraised = "false";
            info.mMvDetailInfo.followCount--;
            // Clamps the count at zero, so a stale count of 0 shows 0 rather than -1. For example,
            // 5 becomes 4 and 0 stays 0.
            if(info.mMvDetailInfo.followCount<0){
                info.mMvDetailInfo.followCount = 0;
            }
            countView.setText(info.mMvDetailInfo.followCount + "");
            owner.setFollowIcon(countView, "true".equals(info.mMvDetailInfo.isPraised));
        }

    }
}
