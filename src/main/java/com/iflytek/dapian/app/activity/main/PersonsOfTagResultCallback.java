/*
 * Handles the response for a page of users in the tag's person list. It first stops whichever
 * loading UI is active, using the footer's load-more flag to tell paging from a refresh, and it
 * dismisses the loading dialog. The request's Bundle tag supplies the request type, the page and
 * the page size, and only listMVUser responses change the list. Page 1 replaces the list or shows
 * an empty or error view; later pages append or update the footer.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.LoadState;

import java.util.List;

final class PersonsOfTagResultCallback implements ResultUiCallback {
	final PersonsOfTagActivity activity;

	PersonsOfTagResultCallback(PersonsOfTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void resultUI(VolleyError error, ResponseResult response) {
		// With load-more enabled, this was a paging request, so only the loading-more indicator
		// stops. Otherwise it was a refresh, which is completed and has load-more re-enabled.
		if (activity.footer.isLoadMoreEnabled()) {
			activity.refreshListView.setLoadingMore(false);
		} else {
			activity.refreshListView.onRefreshComplete();
			activity.footer.setLoadMoreEnabled(true);
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		int status = response.resultJson.status;
		String method = response.resultJson.message;
		// The tag must be the Bundle attached to the request, holding requestType,
		// curPageOfMvOfTag and limit.
		Bundle data = (Bundle) response.tag;
		String requetTag = data.getString("requestType");
		int tempPage = data.getInt("curPageOfMvOfTag");
		int limit = data.getInt("limit");
		if (200 == status) {
			if ("listMVUser".equals(requetTag)) {
				List<UserInfo> cacheMvListResult = MvListCache.parseUserList(response);
				if (cacheMvListResult != null && !cacheMvListResult.isEmpty()) {
					if (1 == tempPage) {
						PersonsOfTagActivity.onPersonsLoaded(activity, cacheMvListResult);
					} else {
						PersonsOfTagActivity.appendPersons(activity, cacheMvListResult);
					}
					// A full page, such as 20 users with limit 20, sets the footer to complete; a
					// shorter page leaves the footer state as it was.
					if (cacheMvListResult.size() >= limit && activity.footer.isLoadMoreEnabled()) {
						activity.footer.setState(LoadState.complete);
					}
				} else {
					if (1 == tempPage) {
						PersonsOfTagActivity.clearPersons(activity);
						PersonsOfTagActivity.showNoPersonsView(activity);
					} else {
						activity.footer.setNoData();
					}
				}
			}
		} else {
			if ("listMVUser".equals(requetTag)) {
				// Without an active network, a network hint toast comes before the page-1 error
				// view or the footer error state.
				if (!NetworkUtils.isActiveNetworkConnected(activity.getApplicationContext())) {
					ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_hint_msg);
					if (1 == tempPage) {
						PersonsOfTagActivity.clearPersons(activity);
						PersonsOfTagActivity.showLoadErrorView(activity);
					} else if (activity.footer.isLoadMoreEnabled()) {
						activity.footer.setState(LoadState.error);
					}
				} else {
					// A reply flagged as no data is handled like an empty successful page.
					if (response.resultJson.isNotData()) {
						if (1 == tempPage) {
							PersonsOfTagActivity.clearPersons(activity);
							PersonsOfTagActivity.showNoPersonsView(activity);
						} else {
							activity.footer.setNoData();
						}
					} else {
						if (1 == tempPage) {
							PersonsOfTagActivity.clearPersons(activity);
							PersonsOfTagActivity.showLoadErrorView(activity);
						} else {
							if (activity.footer.isLoadMoreEnabled()) {
								activity.footer.setState(LoadState.error);
							}
						}
					}
				}
			}
		}
	}
}
