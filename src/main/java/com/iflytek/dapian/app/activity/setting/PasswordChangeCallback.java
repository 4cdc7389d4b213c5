/*
 * Reports the outcome of a password change for AlterPasswordActivity: success shows a toast and
 * finishes the activity, and failure shows a toast chosen by whether a network is connected.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class PasswordChangeCallback implements ResultUiCallback {
    final AlterPasswordActivity activity;
    
    PasswordChangeCallback(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // result.tag must be a non-null Integer, because the unboxing cast throws otherwise before
        // the success check is reached.
        int requestType = (Integer) result.tag;

        int status = result.resultJson.status;
        String description = result.resultJson.message;

        if (result.resultJson.isSuccess()) {
            ToastUtils.showToast("密码修改成功！");
            activity.finish();
        } else {
            // Offline gives the request_fail string resource; online gives a fixed retry message.
            if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext())) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.request_fail);
            } else {
                ToastUtils.showToast("修改密码失败，请稍后重试！");
            }
        }

    }
}
