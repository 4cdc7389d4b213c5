/*
 * Handles the answer to removing a praise from one MV in MyMvsFragment. Success clears the praised
 * flag, lowers followCount and redraws the follow state. Failure shows a toast chosen by whether a
 * network is active.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MyMvsUnpraiseCallback implements ResultUiCallback {
    final MyMvsFragment fragment;
    final UserMvDetailInfo info;

    MyMvsUnpraiseCallback(MyMvsFragment myMvsFragment, UserMvDetailInfo userMvDetailInfo) {
        this.fragment = myMvsFragment;
        this.info = userMvDetailInfo;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        if (result.resultJson.isSuccess()) {
            // The flag is set as the string "false", the counterpart of the "true" written by
            // MyMvsPraiseCallback.
            this.info.isPraised = "false";
            UserMvDetailInfo userMvDetailInfo = this.info;
            userMvDetailInfo.followCount--;
            // This keeps the count from going negative: a followCount of 0 goes to -1 and is reset
            // to 0.
            if (this.info.followCount < 0) {
                this.info.followCount = 0;
            }
            this.fragment.refreshFollowState(this.info);
            return;
        }
        String message = result.resultJson.message;
        int eCode = result.resultJson.status;
        if (NetworkUtils.isActiveNetworkConnected(this.fragment.getFragmentActivity())) {
            ToastUtils.showToast("取消点赞失败，请稍后重试！");
        } else {
            ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_isnot_available);
        }
    }
}
