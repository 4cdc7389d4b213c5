/*
 * Reads from the first entry of a successful reply whether the MV is followed, then repaints the
 * follow counter view with that state.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class FollowStatusCallback implements ResultUiCallback {
	final MvPlayDetailActivity activity;

	FollowStatusCallback(MvPlayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		if (response.resultJson.isSuccess()) {
			List<FollowMvStatus> results = response.resultJson
					.getListBody(FollowMvStatus.class);

			if (results != null && results.size() > 0) {
				// Only the exact string "true" counts as followed.
				activity.followed = "true".equals(results.get(0).follow);
			}

			// Runs even for an empty list, repainting with the previous followed value.
			activity.updatePraiseState(activity.followCountView, activity.followed);
		}
	}
}
