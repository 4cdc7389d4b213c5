/*
 * Handles a page of follower users. It clears loadingFollowers, appends the users, passes the new
 * batch to checkFollowUserRelations, advances followPage and shows the empty hint when no
 * followers exist. The load-more footer is updated only while the followers list is showing, that
 * is when showingComments is false.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class FollowUserLoadCallback implements ResultUiCallback {

	final MvPlayDetailActivity activity;

	FollowUserLoadCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {

		// 隐藏粉丝加载框
		activity.loadingFollowers = false;

		if (response.resultJson.isSuccess()) {
			List<FollowMVUserInfo> results = response.resultJson
					.getListBody(FollowMVUserInfo.class);

			if (results != null) {
				activity.followUsers.addAll(results);
				// Receives just this page's users, not the whole followUsers list.
				activity.checkFollowUserRelations(results);
				activity.followUserAdapter.notifyDataSetChanged();
			}

			activity.followPage++;
		}

		if (activity.followUsers.size() == 0) {
			// 显示空提示
			activity.layoutEmptyHint();
			activity.showEmptyHint();
		}

		// 如果能查看粉丝
		if (!activity.showingComments) {
			activity.loadMoreController.updateFooter(
					!response.resultJson.isNotData(), activity.followPage,
					activity.followUsers.size());
		}
	}

}
