/*
 * Handles the reply to an unfollow request for one list row: after activity.onRefresh, a
 * successful reply removes the left side of friendStatus and redraws the row's button.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;

final class UnfollowResultHandler implements ResultUiCallback{

	final FollowOrRelationActivity activity;
	final FollowOrRelationInfo info;
	final View v;
	
	UnfollowResultHandler(FollowOrRelationActivity activity,FollowOrRelationInfo info,View v){
		this.activity = activity;
		this.info = info;
		this.v = v;
	}
	
	@Override
	public final void resultUI(VolleyError volleyError, ResponseResult responseResult) {
		activity.onRefresh();
		if (responseResult.resultJson.isSuccess()) {
			// left becomes none and both becomes right, the reverse of the follow handler; other
			// statuses are kept.
			if ("left".equals(info.friendStatus)) {
				info.friendStatus = "none";
			} else if ("both".equals(info.friendStatus)) {
				info.friendStatus = "right";
			}
			DisplayHelper.setBackgroundByPosition(info.friendStatus, v);
		}
	}

}
