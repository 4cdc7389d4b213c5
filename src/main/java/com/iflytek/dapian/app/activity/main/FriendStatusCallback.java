/*
 * Copies friend relations from a successful reply onto the activity's follower list, matching each
 * user's uid against each relation's oid. It implements result rather than resultUI, and it
 * notifies no adapter itself.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.utils.StringUtils;

import java.util.List;

final class FriendStatusCallback implements ResultCallback {

	final MvPlayDetailActivity activity;

	FriendStatusCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(VolleyError error, ResponseResult response) {
		if (response.resultJson.isSuccess()) {
			List<FriendRelation> relations = response.resultJson
					.getListBody(FriendRelation.class);
			if (StringUtils.isNotEmpty(relations)) {
				// Cost is users times relations; when several relations share an oid, the last one
				// in the list wins.
				for (FollowMVUserInfo follow : activity.followUsers) {
					for (FriendRelation relation : relations) {
						if (follow.uid == relation.oid) {
							follow.friendStatus = relation.friendStatus;
						}
					}
				}
			}
		}
	}

}
