/*
 * Applies a successful unFollowMV reply to one row: it marks the MV as not followed, lowers its
 * follow count by one and redraws the count text and star. A failed reply changes nothing.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class UnfollowMvCallback implements ResultUiCallback {
    final MvListAdapter3 adapter;
    final UserMvDetailInfo info;
    final TextView view;

    UnfollowMvCallback(MvListAdapter3 adapter, UserMvDetailInfo info, TextView textView) {
        this.adapter = adapter;
        this.info = info;
        this.view = textView;
    }

    @Override
    public void resultUI(VolleyError ve, ResponseResult rsp) {
        if (rsp.resultJson.isSuccess()) {
            info.isPraised = "false";
            info.followCount -= 1;
            // The count is kept from going below zero: a count of 0 would become -1 and is reset
            // to 0.
            if (info.followCount < 0) {
                info.followCount = 0;
            }
            view.setText(info.followCount + "");
            adapter.setFollowDrawable(view, "true".equals(info.isPraised));
        }
    }
}
