/*
 * Long-press handler for the detail screen's comment list. It opens a menu whose choices depend on
 * who is signed in, and it returns whether the press was consumed.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.domain.CommentInfo;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.DialogHelper;

final class MvCommentLongClickListener implements AdapterView.OnItemLongClickListener {
	final MvPlayDetailActivity activity;

	MvCommentLongClickListener(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.showingComments) {
			CommentInfo comment = activity.comments.get(position - 1);
			UserInfo user = UserManager.getMyUserInfo();
			// The comment's author or the MV's owner gets report and delete, tagged 1; the tag
			// tells the menu callback which layout it is serving.
			if (user != null && (user.getId().intValue() == comment.from
					|| user.getId().intValue() == activity.mvDetail.uid)) {
				DialogHelper.showListDialog(new String[] { "举报该评论", "删除该评论" }, "取消",
						activity.createCommentMenuCallback(comment), 1);
			} else {
				// Reached when nobody is signed in or the user is neither author nor owner. Such
				// viewers get report only, tagged 2.
				UserInfo my = UserManager.getMyUserInfo();
				if (my == null || my.getId().intValue() != comment.from) {
					DialogHelper.showListDialog(new String[] { "举报该评论" }, "取消",
							activity.createCommentMenuCallback(comment), 2);
				} else {
					return false;
				}
			}
		}
		// True after a menu is shown. False when comments are not showing, which leaves the press
		// unconsumed.
		return activity.showingComments;
	}
}
