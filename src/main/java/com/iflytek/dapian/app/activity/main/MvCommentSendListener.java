/*
 * Forwards submitted text to the activity's sendComment, together with the comment being replied
 * to.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.views.TextSubmitListener;

final class MvCommentSendListener implements TextSubmitListener {
	final MvPlayDetailActivity activity;

	MvCommentSendListener(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSubmit(CharSequence text, Object replyToComment) {
		// The extra object must be a CommentInfo or null; toString copies the CharSequence into a
		// String before sending.
		activity.sendComment(text.toString(), (CommentInfo) replyToComment);
	}
}
