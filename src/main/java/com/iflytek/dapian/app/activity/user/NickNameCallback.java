/*
 * Handles the reply to a nickname change. Status -300 means the name is taken and only shows a
 * toast. Status 200 returns the new name to the calling screen as the "nick_name" extra with
 * RESULT_OK and closes the activity. Any other status toasts a network hint when no connection is
 * active, or a generic retry message otherwise.
 */
package com.iflytek.dapian.app.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class NickNameCallback implements ResultUiCallback
{

    final ChangeNickNameActivity activity;

    final String nickName;

    NickNameCallback(ChangeNickNameActivity activity, String nickName)
    {
        this.activity = activity;
        this.nickName = nickName;
    }

    @Override
    public void resultUI(VolleyError error, ResponseResult response)
    {

        int code = response.resultJson.status;
        String msg = response.resultJson.message;
        if (-300 == code)
        {// 昵称被锁
            ToastUtils.showToast("这个昵称太火了，已被抢占了");
        }
        else if (200 == code)
        {
            /**
             * 成功更改昵称
             */
            final Intent intent = new Intent();
            // The name comes from the constructor, not from the response, so the caller gets back
            // exactly the name that was sent.
            intent.putExtra("nick_name", nickName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        else if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance()
                .getApplicationContext()))
        {
            // 网络异常
            ToastUtils.showToast(activity.getString(R.string.common_tips_net_exception));
        }
        else
        {
            ToastUtils.showToast("请求失败，请稍后再试");
        }

    }
}
