/*
 * Turns a successful validation reply into a launch of BindValidationActivity from
 * BindAccountActivity, carrying the account and password in a bundle under bound_data; a failed
 * reply shows a toast chosen by network state. Phone (type 5) and email (type 6) map to different
 * bind_type codes, and each is started with its own request code, 5 or 6.
 */
package com.iflytek.dapian.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class BindValidationCallback implements ResultUiCallback {
    final BindAccountActivity activity;
    final int type;
    final String account;
    final String password;
    
    BindValidationCallback(BindAccountActivity activity, int type, String account, String password) {
        this.activity = activity;
        this.type = type;
        this.account = account;
        this.password = password;
    }

    /**
     * Both are rebuilt on each successful reply, and the last intent and bundle stay referenced
     * until the next one.
     */
    private Intent i;
    private Bundle bundle;
    
    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        if (result.resultJson.isSuccess()) {
            i = new Intent(activity, BindValidationActivity.class);
            bundle = new Bundle();
            // Phone becomes bind_type 1 under key telephone, and email becomes bind_type 3 under
            // key email; any other type builds the intent but starts nothing.
            if (5 == type) {
                bundle.putInt("bind_type", 1);
                bundle.putString("telephone", account);
                bundle.putString("PASSWORD", password);
                i.putExtra("bound_data", bundle);
                activity.startActivityForResult(i, 5);
            } else if (6 == type) {
                bundle.putInt("bind_type", 3);
                bundle.putString("email", account);
                bundle.putString("PASSWORD", password);
                i.putExtra("bound_data", bundle);
                activity.startActivityForResult(i, 6);
            }
        } else {
            if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext())) {
                ToastUtils.showToast("请检查你的网络连接后再重试!");
            } else {
                ToastUtils.showToast("请求失败，请稍后重试！");
            }
        }
    }
}
