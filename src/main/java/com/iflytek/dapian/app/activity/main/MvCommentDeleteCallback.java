/*
 * Result handler for deleting one comment. Unless the activity is finishing, it calls onRefresh;
 * on success it removes the comment from the shared list and redraws the adapter, otherwise it
 * shows a failure toast.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvCommentDeleteCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;
	final CommentInfo comment;

	MvCommentDeleteCallback(MvPlayDetailActivity activity, CommentInfo comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		if (activity.isFinishing()) {
			return;
		}
		activity.onRefresh();
		if (response.resultJson.isSuccess()) {
			ToastUtils.showToast("删除成功!");
			// List.remove matches by equals; if nothing matches, the list is unchanged but the
			// adapter is still notified.
			activity.comments.remove(comment);
			activity.commentAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast("删除失败!");
		}
	}

}
