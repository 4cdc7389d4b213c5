/*
 * Handles the reply to a follow request for one list row: after activity.onRefresh, a successful
 * reply moves the row's friendStatus to its followed state and redraws the row's button from it.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class FollowResultHandler implements ResultUiCallback{

	final FollowOrRelationActivity activity;
	final FollowOrRelationInfo info;
	final View v;
	
	FollowResultHandler(FollowOrRelationActivity activity,FollowOrRelationInfo info,View v){
		this.activity = activity;
		this.info = info;
		this.v = v;
	}
	
	@Override
	public final void resultUI(VolleyError volleyError, ResponseResult responseResult) {
		activity.onRefresh();
		if (responseResult.resultJson.isSuccess()) {
			// Follow adds the left side: none becomes left and right becomes both, while any other
			// status is kept as is.
			if ("none".equals(info.friendStatus)) {
				info.friendStatus = "left";
			} else if ("right".equals(info.friendStatus)) {
				info.friendStatus = "both";
			}
			// Runs on every success, even when the status was unchanged, so the button matches
			// info.friendStatus.
			DisplayHelper.setBackgroundByPosition(info.friendStatus, v);
		}
	}
}
