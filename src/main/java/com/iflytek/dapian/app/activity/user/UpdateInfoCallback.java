/*
 * Handles the reply to saving the edited profile. On success it stores the avatar address in the
 * activity's userInfo, copies that info into UserManager, has UserManager encode the current user
 * info, and closes the screen. On failure it toasts a network hint when no connection is active,
 * or a generic retry message otherwise.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UpdateInfoCallback implements ResultUiCallback
{
    final UserInfomationActivity activity;

    UpdateInfoCallback(UserInfomationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult response)
    {
        int tag = ((Integer) response.tag).intValue();
        int code = response.resultJson.status;
        String msg = response.resultJson.message;
        this.activity.onRefresh();
        if (response.resultJson.isSuccess()) {
            ToastUtils.showToast("修改资料成功!");
            // avatarUrl holds the value UploadAvatarListener saved after the upload; it is written
            // before copyUserInfo so the copy carries it.
            this.activity.userInfo.setAvatar(this.activity.avatarUrl);
            UserManager.getInstance().copyUserInfo(this.activity.userInfo);
            UserManager.getInstance().enCodeCurUserInfo();
            this.activity.finish();
        }
        else {
            if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext())) 
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.common_tips_net_exception);
            }
            else
            {
                ToastUtils.showToast("请求失败，请稍后再试");
            }
        }
    }
}
