/*
 * Refreshes the follower adapter after a successful reply, skipping it while a comment page is
 * loading.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class NotifyAdapterCallback implements ResultUiCallback {

	final MvPlayDetailActivity activity;

	NotifyAdapterCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		if (response.resultJson.isSuccess() && !activity.loadingComments) {

			// Only the follower adapter is notified, whatever the request was.
			activity.followUserAdapter.notifyDataSetChanged();
		}
	}

}
