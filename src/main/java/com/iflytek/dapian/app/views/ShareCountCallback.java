/*
 * Result callback for the share counting request; resultUI does nothing, so success and failure
 * are both ignored.
 */
package com.iflytek.dapian.app.views;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class ShareCountCallback implements ResultUiCallback {

    public final void resultUI(VolleyError volleyerror,
                               ResponseResult responseresult) {
    }

}
