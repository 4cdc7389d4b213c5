/*
 * Handles the response of a request made from RegisterPhoneActivity, always calling the activity's
 * onRefresh first. It then branches on the response status: -300 shows a fixed toast, and 200
 * opens FindPassWordOrRegisterNextActivity with mode 3 and the activity's phoneNumber. Any other
 * status shows the check-network message when no active network is connected, or a generic failure
 * toast otherwise.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class RegisterPhoneResultCallback
    implements ResultUiCallback
{
    final RegisterPhoneActivity activity;

    RegisterPhoneResultCallback(RegisterPhoneActivity registerphoneactivity)
    {
        activity = registerphoneactivity;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult)
    {
        activity.onRefresh();
        int i = responseresult.resultJson.status;
        String s = responseresult.resultJson.message;
        if (-300 == i)
            ToastUtils.showToast("\u8BE5\u624B\u673A\u53F7\u5DF2\u7ECF\u6CE8\u518C");
        else
        if (200 == i)
            FindPassWordOrRegisterNextActivity.start(activity, 3, activity.phoneNumber);
        else
        if (!NetworkUtils.isActiveNetworkConnected(activity))
            ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.request_failed_check_network);
        else
            ToastUtils.showToast("\u6CE8\u518C\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
    }
}
