/*
 * Result handler for deleting the MV itself: on success it clears the held detail and closes the
 * screen, otherwise it shows a retry toast.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvDeleteCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvDeleteCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		// Skips all UI work if the screen is already closing.
		if (activity.isFinishing()) {
			return;
		}
		activity.onRefresh();
		if (response.resultJson.isSuccess()) {
			ToastUtils.showToast("删除成功!");
			// mvDetail is set to null before finish, so anything reading it afterwards gets null.
			activity.mvDetail = null;
			activity.finish();
		} else {
			ToastUtils.showToast("删除失败,请稍后重试!");
		}
	}
}
