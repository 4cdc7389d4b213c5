/*
 * Resolves a row's unknown follow state from a checkFollowMV reply, then sets the star on the
 * follow-count text to match.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.TextView;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class FollowStatusCallback implements ResultUiCallback {
    final MvListAdapter3 adapter;
    final UserMvDetailInfo info;
    final TextView view;

    FollowStatusCallback(MvListAdapter3 adapter, UserMvDetailInfo info, TextView textView) {
        this.adapter = adapter;
        this.info = info;
        this.view = textView;
    }

    @Override
    public void resultUI(VolleyError ve, ResponseResult rsp) {
        if (rsp.resultJson.isSuccess()) {
            List<FollowMvStatus> status = rsp.resultJson.getListBody(FollowMvStatus.class);
            // A successful reply with a null or empty list leaves isPraised as it was (null when
            // sent from getView), so the star stays unselected.
            if (status != null && status.size() > 0) {
                info.isPraised = status.get(0).follow;
            }
        } else {
            // A failed reply counts as not followed, and the non-null value stops getView from
            // asking again for this MV.
            info.isPraised = "false";
        }
        adapter.setFollowDrawable(view, "true".equals(info.isPraised));
    }
}
