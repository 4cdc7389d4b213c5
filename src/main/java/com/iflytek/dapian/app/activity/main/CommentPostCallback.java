/*
 * Handles the reply to posting a comment. It calls onRefresh and clears commentInFlight first,
 * whatever the outcome. On success with a parsed body, it raises the MV's comment count, updates
 * both count labels, puts the new comment at the top of the list and hides the empty hint. Any
 * other reply shows a failure toast.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class CommentPostCallback implements ResultUiCallback {

	final MvPlayDetailActivity activity;

	CommentPostCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		activity.onRefresh();

		activity.commentInFlight = false;

		if (response.resultJson.isSuccess()) {
			CommentInfo comment = response.resultJson
					.getBody(CommentInfo.class);

			if (comment != null) {
				// The count changes only when the body parses to a comment; a success with no body
				// changes nothing visible.
				activity.mvDetail.commentCount++;
				activity.commentCountView.setText(""
						+ activity.mvDetail.commentCount);
				activity.commentTab.setText(activity.mvDetail.commentCount
						+ "条评论");
				activity.comments.add(0, comment);
				activity.commentAdapter.notifyDataSetChanged();

				activity.emptyHintView.setVisibility(View.GONE);
			}

		} else {
			ToastUtils.showToast("评论失败,请稍后重试!");
		}

	}

}
