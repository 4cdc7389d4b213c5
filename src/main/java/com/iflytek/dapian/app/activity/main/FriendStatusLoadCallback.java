/*
 * Handles a friend status reply. It clears relationQueryPending and takes friendStatus from the
 * first relation. It then shows followUserButton with a background that DisplayHelper chooses from
 * that status.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.StringUtils;

import java.util.List;

final class FriendStatusLoadCallback implements ResultUiCallback {

	final MvPlayDetailActivity activity;

	FriendStatusLoadCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {

		// 加载好友状态消失
		activity.relationQueryPending = false;

		if (response.resultJson.isSuccess()) {
			List<FriendRelation> relations = response.resultJson
					.getListBody(FriendRelation.class);
			if (StringUtils.isNotEmpty(relations)) {
				// Only the first relation is read; any others are ignored.
				activity.followStatus = relations.get(0).friendStatus;
			}

			// Tests the field, not this reply, so a status stored earlier still shows the button
			// when this reply carries no relations.
			if (activity.followStatus != null) {
				activity.followUserButton.setVisibility(View.VISIBLE);

				DisplayHelper.setBackgroundByPosition(activity.followStatus,
						activity.followUserButton);

			}
		}
	}
}
