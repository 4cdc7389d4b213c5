/*
 * Handles the server reply to a bind check for BindAccountActivity, where type 5 is a phone and 6
 * an email. Status -300 or -301 reports an account that is already bound, 200 requests an auth
 * code for the account, and any other status shows a toast chosen by whether a network is
 * connected.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class AccountBindResultCallback implements ResultUiCallback {
    
    final BindAccountActivity activity;
    final int type;
    final String account;
    final String password;
    AccountBindResultCallback(BindAccountActivity activity, int type, String account, String password) {
        this.activity = activity;
        this.type = type;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // The status is read before any branch, so result and its resultJson must be non-null; the
        // error argument is not consulted.
        int status = result.resultJson.status;

        // Each duplicate status toasts only for its own type: -300 with type 6, or -301 with type
        // 5, shows nothing.
        if (-300 == status) {
            if (5 == type) {
                ToastUtils.showToast("该手机号已绑定!");
            }
        } else if (-301 == status) {
            if (6 == type) {
                ToastUtils.showToast("该邮箱已绑定!");
            }
        } else if (200 == status) {
            if (5 == type) {
                UserManager.getInstance().requestAuthCode(account, "phone",
                        activity.getUnbindCallback(type, account, password));
            } else if (6 == type) {
                // 获取邮件认证码
                UserManager.getInstance().requestAuthCode(account, "email",
                        activity.getUnbindCallback(type, account, password));
            }
        } else {
            if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
                ToastUtils.showToast("请检查你的网络连接后再重试!");
            else
                ToastUtils.showToast("请求失败，请稍后再试");
        }
    }
}
