package com.iflytek.dapian.app.request;

import com.iflytek.alex.http.volley.VolleyError;

/**
 * Called on the worker thread with the answer, before the UI callback is posted.
 */
public interface ResultCallback {

	void result(VolleyError error, ResponseResult result);
}
