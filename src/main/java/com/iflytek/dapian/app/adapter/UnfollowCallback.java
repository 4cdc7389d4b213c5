/*
 * Handles the reply to an unfollow request for one MV item. It refreshes the owning activity
 * first. On success it moves friendStatus from "left" to "none" or from "both" to "right" and
 * restyles the view; on failure it shows a toast.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UnfollowCallback implements ResultUiCallback {
	final MvListAdapter3 owner;
	final UserMvDetailInfo info;
	final View view;

	UnfollowCallback(final MvListAdapter3 owner,final  UserMvDetailInfo info, View view) {
		this.owner = owner;
		this.info = info;
		this.view = view;
	}

	@Override
	public final void resultUI(final VolleyError error, final ResponseResult result) {
		((BaseFragmentActivity) owner.context).onRefresh();
		// Example: a mutual follow ("both") becomes "right"; "none" or "right" stays as it is but
		// the view is still restyled.
		if (result.resultJson.isSuccess()) {
			if ("left".equals(info.friendStatus)) {
				info.friendStatus = "none";
			} else if ("both".equals(info.friendStatus)) {
				info.friendStatus = "right";
			}
			DisplayHelper.setBackgroundByPosition(info.friendStatus, view);
		} else {
			ToastUtils.showToast("取消关注失败！");
		}
	}
}
