/*
 * Applies the reply to an unpraise request for one MV in the tag list. A success clears the
 * praised flag, lowers the count and hands the item to updateMvFollowState. A failure only shows a
 * toast chosen by connection state.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvsOfTagUnpraiseCallback implements ResultUiCallback {
    final MvsOfTagActivity activity;
    final UserMvDetailInfo info;

    MvsOfTagUnpraiseCallback(MvsOfTagActivity loadingview, UserMvDetailInfo userinfo) {
        activity = loadingview;
        info = userinfo;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        if(responseresult.resultJson.isSuccess())
        {
            info.isPraised = "false";
            info.followCount = -1L + info.followCount;
            // The count is clamped at zero: 0 goes to -1 and is set back to 0, while 5 simply
            // becomes 4.
            if(info.followCount < 0L)
                info.followCount = 0L;
            MvsOfTagActivity.updateMvFollowState(activity, info);
        } else
        {
            String message = responseresult.resultJson.message;
            int status = responseresult.resultJson.status;
            // No connection gets a toast by resource id; otherwise the generic unpraise-failure
            // toast is shown.
            if(!NetworkUtils.isActiveNetworkConnected(activity))
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), 0x7f070041);
                return;
            }
            ToastUtils.showToast("\u53D6\u6D88\u70B9\u8D5E\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
        }
    }
}
