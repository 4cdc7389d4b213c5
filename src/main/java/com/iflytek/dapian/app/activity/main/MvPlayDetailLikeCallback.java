/*
 * Applies the reply to a like request to the MV detail screen. Whatever the outcome, it clears the
 * in-flight flag and calls onRefresh, and only a success changes the MV's count, its praised flag
 * and the views.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvPlayDetailLikeCallback implements ResultUiCallback {
    final MvPlayDetailActivity activity;

    MvPlayDetailLikeCallback(MvPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        // Cleared first so that another tap can send a new request, even after a failed reply.
        activity.followInFlight = false;
        activity.onRefresh();
        if (responseresult.resultJson.isSuccess()) {
            // Example: 41 becomes 42, so the count view shows 42 and the tab shows 42 followed by
            // a fixed suffix.
            activity.mvDetail.followCount = 1L + activity.mvDetail.followCount;
            activity.mvDetail.isPraised = "true";
            activity.followCountView.setText((new StringBuilder()).append(activity.mvDetail.followCount).toString());
            activity.praiseTab.setText((new StringBuilder()).append(activity.mvDetail.followCount).append("\u8D5E").toString());
            activity.followed = true;
            activity.updatePraiseState(activity.followCountView, activity.followed);
            return;
        }
        // Status -900 gets its own toast and any other failure gets the generic one; in both cases
        // no state changes.
        if (responseresult.resultJson.status == -900) {
            ToastUtils.showToast("\u60A8\u5DF2\u8FD1\u8D5E\u8FC7\u6539\u4F5C\u54C1\u4E86\uFF01");
            return;
        } else {
            ToastUtils.showToast("\u70B9\u8D5E\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5!");
            return;
        }
    }
}
