/*
 * Handles the reply to a follow request for one MV item. It refreshes the owning activity first.
 * On success it moves friendStatus from "none" to "left" or from "right" to "both" and restyles
 * the view; on failure it shows a toast.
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

final class FollowCallback implements ResultUiCallback {
	final MvListAdapter3 owner;
	final UserMvDetailInfo info;
	final View view;
	FollowCallback(MvListAdapter3 owner,final UserMvDetailInfo info,final View view) {
		this.owner = owner;
		this.info = info;
		this.view = view;
	}

	@Override
	public final void resultUI(final VolleyError error, final ResponseResult result) {
		((BaseFragmentActivity) this.owner.context).onRefresh();
		// Example: a user who already follows back ("right") becomes "both"; any other status
		// stays as it is but the view is still restyled.
		if (result.resultJson.isSuccess()) {
			if ("none".equals(info.friendStatus)) {
				info.friendStatus = "left";
			} else if ("right".equals(info.friendStatus)) {
				info.friendStatus = "both";
			}
			DisplayHelper.setBackgroundByPosition(info.friendStatus, view);
		} else {
			ToastUtils.showToast("关注失败！");
		}
	}
}
