/*
 * Handles replies from the verification-code screen, which serves both registration and password
 * reset. The request tag selects the step: 20 sends a code, 21 checks it, 33 sets the new
 * password. On success, tag 20 toasts that an SMS or email was sent, 21 moves on to completing
 * registration, and 33 toasts, pops back to HomeActivity and logs in. On failure the network state
 * is checked first, then a message for the tag is shown.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class ResetPasswordCallback implements ResultUiCallback
{

    final FindPassWordOrRegisterNextActivity activity;

    ResetPasswordCallback(FindPassWordOrRegisterNextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void resultUI(VolleyError error, ResponseResult response)
    {
        activity.onRefresh();
        int code = response.resultJson.status;
        String msg = response.resultJson.message;
        int tag = ((Integer) response.tag).intValue();

        // Success is decided by isSuccess on the result rather than by comparing status codes; the
        // code itself is read again only for tag 33's -104 check.
        if (response.resultJson.isSuccess())
        {
            switch (tag)
            {
                case 20:
                    // While registering, the message always speaks of an SMS. The type matters
                    // only in the reset flow, where 1 means phone and 2 means email; any other
                    // type shows nothing.
                    if (activity.isRegister)
                    {
                        ToastUtils.showToast("获取验证码短信已发送");
                    }
                    else
                    {
                        if (1 == activity.type)
                        {
                            ToastUtils.showToast("获取验证码短信已发送");
                        }
                        else if (2 == activity.type)
                        {
                            ToastUtils.showToast("获取验证码邮件已发送");
                        }
                    }
                    break;
                case 21:// 校验验证码
                    // A verified code goes straight on to startCompleteRegister with the stored value,
                    // password and account.
                    FindPassWordOrRegisterNextActivity.startCompleteRegister(activity.value, activity.password, activity.account);
                    break;
                case 33:
                    ToastUtils.showToast("重置密码成功,请用新密码登陆");
                    // The stack pops back to HomeActivity first; autoLogin runs after that.
                    ActivityStack.getInstance().popToActivity(HomeActivity.class);
                    FindPassWordOrRegisterNextActivity.autoLogin();
                    break;
                default:
                    break;
            }
        }
        else
        {
            // An inactive network overrides every tag's message, so all offline failures show the
            // same hint.
            if (!NetworkUtils.isActiveNetworkConnected(activity))
            {
                ToastUtils.showToast("请求失败:请检查你的网络!");
            }
            else
            {
                switch (tag)
                {
                    case 20:
                        ToastUtils.showToast("获取验证码失败，请稍后再试");
                        break;
                    case 21:
                        ToastUtils.showToast("验证码校验失败");
                        break;
                    case 33:
                        // For a reset, -104 is shown as a failed code check; every other failing
                        // status gets the generic message.
                        if (-104 == code)
                        {
                            ToastUtils.showToast("验证码校验失败");
                        }
                        else
                        {
                            ToastUtils.showToast("请求失败，请稍后重试");
                        }
                        break;
                    default:
                        ToastUtils.showToast("请求失败，请稍后重试");
                        break;
                }
            }
        }
    }
}
