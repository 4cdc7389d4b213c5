/*
 * Item-click handler for the detail screen's list: while comments are showing, it maps the tapped
 * row to its comment and starts a reply to it.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.domain.CommentInfo;

final class MvCommentClickListener implements AdapterView.OnItemClickListener {
	final MvPlayDetailActivity activity;

	MvCommentClickListener(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Outside comment mode, taps on the list do nothing here.
		if (activity.showingComments) {
			// the list has a header view, so positions are shifted by one
			CommentInfo comment = activity.comments.get(position - 1);
			activity.replyComment(comment);
		}
	}
}
