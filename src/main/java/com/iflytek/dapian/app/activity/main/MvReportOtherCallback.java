/*
 * Result handler for a report request that behaves exactly like MvReportCallback: it skips a
 * finishing screen, calls onRefresh, then toasts success or failure.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvReportOtherCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvReportOtherCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		if (activity.isFinishing()) {
			return;
		}
		activity.onRefresh();
		// The outcome comes only from isSuccess; the error argument is never read.
		if (response.resultJson.isSuccess()) {
			ToastUtils.showToast("举报成功!");
		} else {
			ToastUtils.showToast("举报失败!");
		}

	}

}
