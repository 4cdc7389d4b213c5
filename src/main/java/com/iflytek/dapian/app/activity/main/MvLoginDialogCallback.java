package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.ListDialogCallback;

final class MvLoginDialogCallback implements ListDialogCallback {
	final MvPlayDetailActivity activity;

	MvLoginDialogCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int position, Object tag) {
		// The tag must be a Boolean. True (own MV) makes the first option delete, logging in first
		// if needed; false makes it report the MV.
		boolean requestLogin = (Boolean) tag;
		if (position == 0) {
			if (requestLogin) {
				if (UserManager.getInstance().isLogin()) {
					com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "T-0-05");
					activity.showDeleteConfirm();
				} else {
					UserManager.getInstance().login(false);
				}
			} else {
				activity.reportMv(activity.mvUuid);
			}
		} else if (position == 1) {
			// The second option returns home and marks the preview for refresh.
			HomeActivity.needPreviewRefresh = true;
			HomeActivity.startHome(activity.context);
		}
	}
}
