/*
 * Provides a do-nothing UI callback, so list requests sent without a caller callback still give
 * the dispatcher a non-null one.
 */
package com.iflytek.dapian.app.mvcache;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class EmptyResultCallback implements ResultUiCallback {
    final UserMvManager manager;

    EmptyResultCallback(UserMvManager userMvManager) {
        this.manager = userMvManager;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {

    }

}
