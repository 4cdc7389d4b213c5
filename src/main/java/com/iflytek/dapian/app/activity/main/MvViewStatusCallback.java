/*
 * Result handler that clears the in-flight flag and, on success, sets the follow status to "none",
 * copies it into the MV detail and restyles the follow button; on failure it shows a toast.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvViewStatusCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvViewStatusCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		activity.followUserInFlight = false;
		activity.onRefresh();
		if (response.resultJson.isSuccess()) {
			// The status is set locally rather than read from the response body, unlike
			// MvFriendStatusCallback.
			activity.followStatus = "none";
			activity.mvDetail.friendRelation = activity.followStatus;
			DisplayHelper.setBackgroundByPosition(activity.followStatus, activity.followUserButton);
		} else {
			ToastUtils.showToast("查看MV失败,请稍后重试!");
		}
	}
}
