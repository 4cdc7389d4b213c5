/*
 * Applies the reply to an unlike request on the MV detail screen, in the same way as the like
 * callback. The in-flight flag is cleared and onRefresh is called first, and only a success
 * changes state.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvPlayDetailUnlikeCallback implements ResultUiCallback {
    final MvPlayDetailActivity activity;

    MvPlayDetailUnlikeCallback(MvPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        activity.followInFlight = false;
        activity.onRefresh();
        if (responseresult.resultJson.isSuccess()) {
            // Example: 42 becomes 41, which is shown in the count view and, with the fixed suffix,
            // in the tab.
            activity.mvDetail.followCount = -1L + activity.mvDetail.followCount;
            activity.mvDetail.isPraised = "false";
            activity.followCountView.setText((new StringBuilder()).append(activity.mvDetail.followCount).append("").toString());
            activity.praiseTab.setText((new StringBuilder()).append(activity.mvDetail.followCount).append("\u8D5E").toString());
            // updatePraiseState is given the new false value, so this assignment has to come
            // before that call.
            activity.followed = false;
            activity.updatePraiseState(activity.followCountView, activity.followed);
            return;
        } else {
            // No status is singled out here: every failure gets the same toast.
            ToastUtils.showToast("\u53D6\u6D88\u70B9\u8D5E\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5!");
            return;
        }
    }
}
