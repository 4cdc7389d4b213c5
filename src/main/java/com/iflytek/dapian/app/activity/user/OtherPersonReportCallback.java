/*
 * Shows a toast for the result of a request made from OtherPersonCenterActivity. Success shows one
 * fixed message. On failure, the check-network string resource is shown when no active network is
 * connected, and a different fixed message is shown otherwise.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class OtherPersonReportCallback
    implements ResultUiCallback
{
    final OtherPersonCenterActivity activity;

    OtherPersonReportCallback(OtherPersonCenterActivity otherpersoncenteractivity)
    {
        activity = otherpersoncenteractivity;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult)
    {
        if (responseresult.resultJson.isSuccess())
        {
            ToastUtils.showToast("\u4E3E\u62A5\u6210\u529F!");
        } else
        {
            // The connectivity check runs only after a failure and only decides which failure
            // toast appears. It never retries the request.
            if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.request_failed_check_network);
            } else
            {
                ToastUtils.showToast("\u4E3E\u62A5\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5!");
            }
        }
    }
}
