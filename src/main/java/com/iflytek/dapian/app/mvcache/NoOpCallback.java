/*
 * A UI callback whose resultUI ignores errors and results; MvListCache uses it when a caller
 * supplies no callback.
 */
package com.iflytek.dapian.app.mvcache;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class NoOpCallback implements ResultUiCallback{

    final MvListCache owner;

    NoOpCallback(MvListCache cache) {
        owner = cache;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
    }

}
