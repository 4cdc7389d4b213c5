/*
 * Handles a pick from a comment's action list: the tag says which menu was shown, and the position
 * picks report or delete for the stored comment.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.utils.ListDialogCallback;

final class MvCommentActionCallback implements ListDialogCallback {
	final MvPlayDetailActivity activity;
	final CommentInfo comment;

	MvCommentActionCallback(MvPlayDetailActivity activity, CommentInfo comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onSelected(int position, Object tag) {
		// The tag must be a non-null Integer. Menu 1 lists report then delete, menu 2 lists only
		// report, and any other tag does nothing.
		int index = (Integer) tag;
		if (index == 1) {
			if (position == 0) {
				activity.reportComment(this.comment.uuid);
			} else if (position == 1) {
				activity.deleteComment(comment);
			}
		} else if (index == 2) {
			if (position == 0) {
				activity.reportComment(this.comment.uuid);
			}
		}

	}
}
