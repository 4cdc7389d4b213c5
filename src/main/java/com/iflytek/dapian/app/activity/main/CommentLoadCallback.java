/*
 * Handles a page of comments for MvPlayDetailActivity. It clears loadingComments, appends the
 * returned comments, advances commentPage and shows the empty hint when no comments exist. It
 * refreshes the load-more footer only while showingComments is set.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class CommentLoadCallback implements ResultUiCallback {

	final MvPlayDetailActivity activity;

	CommentLoadCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {

		// 隐藏评论加载框
		activity.loadingComments = false;

		if (response.resultJson.isSuccess()) {
			List<CommentInfo> results = response.resultJson
					.getListBody(CommentInfo.class);

			if (results != null) {
				activity.comments.addAll(results);
				activity.commentAdapter.notifyDataSetChanged();
			}

			// The page advances on any successful reply, even one whose list body is null.
			activity.commentPage++;
		}

		if (activity.comments.size() == 0) {
			// 显示空提示
			activity.layoutEmptyHint();
			activity.showEmptyHint();

		}

		// 如果能查看评论
		if (activity.showingComments) {
			activity.loadMoreController.updateFooter(
					!response.resultJson.isNotData(), activity.commentPage,
					activity.comments.size());
		}

	}
}
