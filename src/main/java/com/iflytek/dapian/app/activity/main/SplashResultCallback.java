/*
 * Network result handler for the splash screen that calls loadInitialData whatever the error or
 * response.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class SplashResultCallback implements ResultUiCallback {
	final SplashActivity activity;

	SplashResultCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		// Neither argument is read, so failed requests continue the same way as successful ones.
		activity.loadInitialData();

	}

}
