/*
 * Handles replies during registration by request tag. Tags 12 and 23 are the register request
 * itself: on status 200 it toasts success, closes FindPassWordOrRegisterNextActivity,
 * RegisterPhoneActivity and LoginActivity through ActivityStack, then finishes this activity. Tag
 * 19 is the nickname check that comes before registration. A failure under either group toasts a
 * network hint when offline, or a register-failed message otherwise. Any other tag is ignored.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class RegisterCallback implements ResultUiCallback
{
    final CompleteRegisterActivity activity;

    RegisterCallback(CompleteRegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void resultUI(VolleyError error, ResponseResult response)
    {
        // onRefresh runs for every reply, before the tag is examined.
        activity.onRefresh();
        int tag = ((Integer) response.tag).intValue();
        int code = response.resultJson.status;
        switch (tag) {
            case 12:
            case 23:
                if (200 == code) {
                    ToastUtils.showToast("注册成功!");
                    /**
                     * 注册成功
                     */
                    ActivityStack.getInstance().finishActivity(
                            FindPassWordOrRegisterNextActivity.class);
                    ActivityStack.getInstance().finishActivity(
                            RegisterPhoneActivity.class);
                    ActivityStack.getInstance().finishActivity(
                            LoginActivity.class);
                    activity.finish();
                }
                else {
                    if (!NetworkUtils.isActiveNetworkConnected(activity))
                        ToastUtils.showToast("请检查你的网络,稍后重试!");
                    else
                        ToastUtils.showToast("注册失败,请稍后重试!");
                }
                break;
            // Tag 19 checks -300 before 200; on success doRegister continues. The case then
            // falls into default, which only breaks.
            case 19:
                if (-300 == code) {// 昵称被锁
                    ToastUtils.showToast("这个昵称太火了，已被抢占了");
                }
                else
                    if (200 == code) {
                        // Only a 200 on the nickname check lets doRegister go on with
                        // registration; the taken-name status stops the flow with a toast.
                        CompleteRegisterActivity.doRegister(activity);
                    }
                    else
                        if (!NetworkUtils.isActiveNetworkConnected(activity))
                            ToastUtils.showToast("请检查你的网络,稍后重试!");
                        else
                            ToastUtils.showToast("注册失败,请稍后重试!");
            default:
                break;
        }
    }
}
