/*
 * Handles responses to a DynamicFragment's feed requests and tells them apart by the requestType,
 * requestUid and page values in the Bundle attached as the result's tag. A "listDynamic" response
 * first ends the refresh or load-more indicator. Then, for the logged-in user only, it replaces or
 * extends the feed, updates page and hasMore, or shows an empty or failure footer. A
 * "checkFollowMV" response passes the returned follow statuses to the fragment.
 */
package com.iflytek.dapian.app.fragment;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.util.List;

final class DynamicRequestCallback implements ResultUiCallback {
    final DynamicFragment fragment;

    DynamicRequestCallback(DynamicFragment dynamicFragment) {
        this.fragment = dynamicFragment;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        int i;
        Context context;
        List<FollowMvStatus> list;
        Bundle bundle = (Bundle) result.tag;
        String requestType = bundle.getString("requestType");
        int requestUid = bundle.getInt("requestUid");
        int resultCode = result.resultJson.status;
        // The page only advances when the result is not a kept response
        if (result.keepAlive) {
            i = this.fragment.page;
        } else {
            i = this.fragment.page + 1;
        }
        if ("listDynamic".equals(requestType)) {
            if (i != this.fragment.page) {
                // While the fragment is still on page 1, the loading dialog and the refresh header
                // are closed; otherwise only the load-more state is cleared.
                if (1 == this.fragment.page) {
                    if (!(this.fragment.loadingDialog == null || !this.fragment.loadingDialog.isShowing())) {
                        this.fragment.loadingDialog.dismiss();
                    }
                    this.fragment.listView.onRefreshComplete();
                } else {
                    this.fragment.listView.setLoadingMore(false);
                }
            }
        }
        if (UserManager.getInstance().isLogin()) {
            context = MiguMvApplication.getInstance().getApplicationContext();
            // Responses whose requestUid differs from the logged-in user's id are dropped, so data
            // fetched for another account never reaches the list.
            if (requestUid != UserManager.getInstance().getCurrentUser().getId().intValue()) {
                return;
            }
            if (200 == resultCode) {
                if (!"listDynamic".equals(requestType)) {
                    if ("checkFollowMV".equals(requestType)) {
                        list = result.resultJson.getListBody(FollowMvStatus.class);
                        if (list != null && !list.isEmpty()) {
                            DynamicFragment.applyFollowStatuses(this.fragment, list);
                        }
                    }
                } else {
                    int requestPage = bundle.getInt("requestPage");
                    int limit = bundle.getInt("requestLimit");
                    List<FollowUserDynamicMvInfo> dymList = result.resultJson.getListBody(FollowUserDynamicMvInfo.class);
                    // An empty first page clears the feed and shows the no-dynamic footer. An
                    // empty later page changes nothing. In both cases page is not advanced.
                    if (dymList == null || dymList.isEmpty()) {
                        if (1 == requestPage) {
                            this.fragment.clearAdapter();
                            DynamicFragment.showNoDynamicFooter(this.fragment);
                            return;
                        }
                        return;
                    }
                    this.fragment.page = i;
                    if (1 == requestPage) {
                        DynamicFragment.setDynamicList(this.fragment, dymList);
                    } else {
                        DynamicFragment.appendDynamicList(this.fragment, dymList);
                    }
                    // A short page ends paging: with a limit of 20, a page of 12 items sets
                    // hasMore to false, which stops DynamicScrollListener from loading further.
                    if (dymList.size() < limit) {
                        this.fragment.hasMore = false;
                    } else {
                        this.fragment.hasMore = true;
                    }
                }
            } else if ("listDynamic".equals(requestType)) {
                // On failure, only a first-page request resets the list. With no network a toast
                // is shown for any page, and page 1 also gets the failed footer; a no-data answer
                // gets the no-dynamic footer; any other error gets the failed footer.
                i = bundle.getInt("requestPage");
                if (!NetworkUtils.isActiveNetworkConnected(context)) {
                    ToastUtils.showToast("请求失败:请检查你的网络!");
                    if (i == 1) {
                        this.fragment.clearAdapter();
                        DynamicFragment.showLoadFailedFooter(this.fragment);
                    }
                } else if (result.resultJson.isNotData()) {
                    if (i == 1) {
                        this.fragment.clearAdapter();
                        DynamicFragment.showNoDynamicFooter(this.fragment);
                    }
                } else if (1 == i) {
                    this.fragment.clearAdapter();
                    DynamicFragment.showLoadFailedFooter(this.fragment);
                }
            }
        }
    }
}
