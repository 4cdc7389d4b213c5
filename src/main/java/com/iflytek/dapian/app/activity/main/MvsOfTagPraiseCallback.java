/*
 * Applies the reply to a praise request for one MV in the tag list. A success marks the item
 * praised, adds one to its count and hands it to updateMvFollowState. A failure only shows a toast
 * chosen by connection state.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvsOfTagPraiseCallback implements ResultUiCallback {
    final MvsOfTagActivity activity;
    final UserMvDetailInfo info;

    MvsOfTagPraiseCallback(MvsOfTagActivity loadingview, UserMvDetailInfo userinfo) {
        activity = loadingview;
        info = userinfo;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        if(responseresult.resultJson.isSuccess())
        {
            info.isPraised = "true";
            // Example: a count of 9 becomes 10.
            info.followCount = 1L + info.followCount;
            MvsOfTagActivity.updateMvFollowState(activity, info);
        } else
        {
            String message = responseresult.resultJson.message;
            int status = responseresult.resultJson.status;
            // No connection gets a toast by resource id; otherwise the generic praise-failure
            // toast is shown.
            if(!NetworkUtils.isActiveNetworkConnected(activity))
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), 0x7f070041);
                return;
            }
            ToastUtils.showToast("\u70B9\u8D5E\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
        }
    }
}
