/*
 * Handles the server reply to the account check in the find-password flow. The request tag picks
 * the account kind: 18 for phone, 32 for email. Here an already-registered status (-300 for phone,
 * -301 for email) is the case that goes on, opening FindPassWordOrRegisterNextActivity with type 1
 * or 2 and the entered input. Status 200 means the account is unknown and only shows a toast. Any
 * other status toasts a network hint when no connection is active, or a generic retry message
 * otherwise.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class FindPasswordCallback implements ResultUiCallback
{

    final FindPassWordActivity activity;

    FindPasswordCallback(FindPassWordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void resultUI(VolleyError error, ResponseResult response)
    {
        // onRefresh runs before any branch, so it is called for every reply, including tags that
        // match neither case.
        activity.onRefresh();
        int code = response.resultJson.status;
        String msg = response.resultJson.message;
        // The tag must be an Integer set on the request; any other type throws ClassCastException
        // here.
        int tag = ((Integer) response.tag).intValue();

        if (18 == tag)
        {
            if (-300 == code)
            {// 已经注册
                FindPassWordOrRegisterNextActivity.start(activity, 1,
                        activity.input);
            }
            else
            {
                if (200 == code)
                {
                    ToastUtils.showToast("该手机号尚未注册");
                }
                else if (!NetworkUtils.isActiveNetworkConnected(activity))
                {
                    ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.common_tips_net_exception);
                }
                else
                {
                    ToastUtils.showToast("请求失败，请稍后再试");
                }
            }
        }
        else if (32 == tag)
        {
            if (-301 == code)
            {// 邮箱注册过
                FindPassWordOrRegisterNextActivity.start(activity, 2,
                        activity.input);
            }
            else
            {
                if (200 == code)
                {
                    ToastUtils.showToast("该邮箱号尚未注册");
                }
                else if (!NetworkUtils.isActiveNetworkConnected(activity))
                {
                    ToastUtils.showToast("请求失败:请检查你的网络!");
                }
                else
                {
                    ToastUtils.showToast("请求失败，请稍后再试");
                }
            }
        }
    }
}
