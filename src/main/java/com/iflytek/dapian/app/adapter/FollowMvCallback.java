/*
 * Applies a successful followMV reply to one row: it marks the MV as followed, raises its follow
 * count by one and redraws the count text and star. A failed reply changes nothing.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class FollowMvCallback implements ResultUiCallback {
    final MvListAdapter3 adapter;
    final UserMvDetailInfo info;
    final TextView view;

    FollowMvCallback(MvListAdapter3 adapter, UserMvDetailInfo info, TextView textView) {
        this.adapter = adapter;
        this.info = info;
        this.view = textView;
    }

    @Override
    public void resultUI(VolleyError ve, ResponseResult rsp) {
        if (rsp.resultJson.isSuccess()) {
            info.isPraised = "true";
            // For example, a count of 5 becomes 6 and the text shows "6".
            info.followCount += 1;
            view.setText(info.followCount + "");
            adapter.setFollowDrawable(view, "true".equals(info.isPraised));
        }
    }
}
