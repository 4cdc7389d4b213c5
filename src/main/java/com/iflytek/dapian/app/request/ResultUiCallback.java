package com.iflytek.dapian.app.request;

import com.iflytek.alex.http.volley.VolleyError;

/**
 * Called on the main looper with the answer, after the thread callback has returned.
 */
public interface ResultUiCallback {

	void resultUI(VolleyError error, ResponseResult result);
}
