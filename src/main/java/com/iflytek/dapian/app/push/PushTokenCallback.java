/*
 * Handles the server's reply to the token upload sent by uploadPushToken; nothing is retried or
 * stored.
 */
package com.iflytek.dapian.app.push;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.LogUtils;

final class PushTokenCallback implements ResultUiCallback {
    @Override
    public final void resultUI(VolleyError error, ResponseResult responseResult) {
        // The error argument is ignored, and responseResult and its resultJson are dereferenced,
        // so both must be non-null.
        if (responseResult.resultJson.isSuccess()) {
            LogUtils.logDebug();
        }
    }
}
