/*
 * Result handler for a report request: unless the screen is finishing, it calls onRefresh and then
 * toasts whether the report succeeded or failed.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvReportCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvReportCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		if (activity.isFinishing()) {
			return;
		}
		activity.onRefresh();
		// Only isSuccess is consulted; the error argument is never read.
		if (response.resultJson.isSuccess()) {
			ToastUtils.showToast("举报成功!");
		} else {
			ToastUtils.showToast("举报失败!");
		}
	}
}
