/*
 * Result handler for a follow request. It clears the in-flight flag and, on success, copies the
 * returned friendStatus into both the activity and the MV detail, then restyles the follow button.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvFriendStatusCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvFriendStatusCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		// The flag is cleared before anything else, on success and failure alike.
		activity.followUserInFlight = false;
		activity.onRefresh();
		if (response.resultJson.isSuccess()) {
			// The map body must contain a friendStatus string; that same value then picks the
			// button's background.
			activity.followStatus = (String) response.resultJson.getMapBody().get("friendStatus");
			activity.mvDetail.friendRelation = activity.followStatus;
			DisplayHelper.setBackgroundByPosition(activity.followStatus, activity.followUserButton);
		} else {
			ToastUtils.showToast("请求失败,请稍后重试!");
		}
	}
}
