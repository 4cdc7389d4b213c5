/*
 * Result handler for loading an MV's details. On success it stores the parsed MVDetailInfo on the
 * activity and shows it, first checking the follow relation with the MV's user when the viewer is
 * someone else. On failure it toasts and closes the screen.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvDetailCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	MvDetailCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		activity.onRefresh();
		if (response.resultJson.isSuccess()) {
			activity.mvDetail = response.resultJson.getBody(MVDetailInfo.class);
			if (activity.mvDetail != null) {
				// isLogin is tested first, so getMyUserInfo is dereferenced only for a signed-in
				// user; guests and non-owners both trigger the relation check.
				if (!UserManager.getInstance().isLogin()
						|| UserManager.getMyUserInfo().getId().intValue() != activity.mvDetail.uid) {
					activity.checkRelation(activity.mvDetail.uid);
				}
				activity.showMvDetail();
			}
		} else {
			ToastUtils.showToast("好像出了点问题,请稍后重试!");
			activity.finish();
		}
	}

}
