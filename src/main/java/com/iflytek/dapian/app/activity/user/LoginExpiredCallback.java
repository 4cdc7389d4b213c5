/*
 * Reacts to the login check's reply by request tag. Tag 25 shows the expired-session dialog and
 * tag 34 the signed-in-elsewhere dialog, each with one confirm button and a listener that starts
 * login again. Any other tag does nothing.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DialogHelper2;

final class LoginExpiredCallback implements ResultUiCallback
{
    final CheckLoginService service;

    LoginExpiredCallback(CheckLoginService service)
    {
        this.service = service;
    }

    @Override
    public void resultUI(VolleyError error, ResponseResult response)
    {

        // Only the tag is read and the response status is ignored, so a tag of 25 or 34 alone is
        // enough to open its dialog.
        int tag = ((Integer) response.tag).intValue();

        if (tag == 25)
        {
            /** token过期 */
            DialogHelper2.showButtonsDialog(null, "你的登录状态已过期，请重新登录。", new String[] {
                "确定"
            }, new LoginExpiredDialogListener(this), false, null);
        }
        else if (tag == 34)
        {
            /** 登录冲突 */
            DialogHelper2.showButtonsDialog(null, "你的账号已在其他手机设备上登录，请重新登录。", new String[] {
                "确定"
            }, new LoginConflictDialogListener(this), false, null);
        }
    }
}
