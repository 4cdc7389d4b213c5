/*
 * Handles the answer to praising one MV in MyMvsFragment. Success marks the item praised, adds one
 * to its followCount and redraws its follow state. Failure leaves the item unchanged and shows a
 * toast chosen by whether a network is active.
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

final class MyMvsPraiseCallback implements ResultUiCallback {
    final MyMvsFragment fragment;
    final UserMvDetailInfo info;

    MyMvsPraiseCallback(MyMvsFragment myMvsFragment, UserMvDetailInfo userMvDetailInfo) {
        this.fragment = myMvsFragment;
        this.info = userMvDetailInfo;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        if (result.resultJson.isSuccess()) {
            // The item changes only once the server accepts the praise, so a failed request leaves
            // the count and the flag as they were.
            this.info.isPraised = "true";
            UserMvDetailInfo userMvDetailInfo = this.info;
            userMvDetailInfo.followCount++;
            this.fragment.refreshFollowState(this.info);
            return;
        }
        String message = result.resultJson.message;
        int eCode = result.resultJson.status;
        if (NetworkUtils.isActiveNetworkConnected(this.fragment.getFragmentActivity())) {
            ToastUtils.showToast("点赞失败，请稍后重试！");
        } else {
            ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_isnot_available);
        }
    }
}
