/*
 * Processes every reply for the recommend screen, for both the tag list (requestType
 * "listRecommendTag") and the MV rows under one tag ("listMV"). It first ends whichever list
 * animation is running and hides the loading dialog. It then reads the request parameters stored
 * as a Bundle in the result's tag. Page 1 replaces data and drives the empty or error view, while
 * later pages append and update the load-more footer. Failed MV-row requests change nothing; only
 * tag-list failures change the UI.
 */
package com.iflytek.dapian.app.fragment;

import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.RecommendTag;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.mvcache.MvListCache;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.LoadState;

import java.util.List;

final class PreviewRecommendResponseHandler implements ResultUiCallback {
    final PreviewRecommendFragment fragment;
    PreviewRecommendResponseHandler(final PreviewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        // The footer's load-more flag doubles as a mode marker. The refresh listener turns it off,
        // so off means this reply ends a pull-to-refresh, and it is switched back on here.
        if (fragment.footer.isLoadMoreEnabled()) {
            fragment.refreshListView.setLoadingMore(false);
        } else {
            fragment.refreshListView.onRefreshComplete();

            fragment.footer.setLoadMoreEnabled(true);
        }
        if (null != fragment.dialog && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
            String log = "dismissDialog" + fragment.dialog.toString();
            LogUtils.logError();
        }

        int status = responseResult.resultJson.status;
        String message = responseResult.resultJson.message;
        // The tag must be the Bundle the request was sent with, holding requestType,
        // curPageOfMvOfTag and limit.
        Bundle data = (Bundle)responseResult.tag;
        String requestType = data.getString("requestType");
        int curPage = data.getInt("curPageOfMvOfTag");
        int limit = data.getInt("limit");
        if (200 == status) {
            if ("listRecommendTag".equals(requestType)) {
                if (fragment.footer.isLoadMoreEnabled()) {
                    fragment.footer.setState(LoadState.complete);
                }
                List<RecommendTag> tags = MvListCache.getInstance().parseRecommendTags(responseResult);
                if (null == tags || tags.isEmpty()) {
                    if (1 == curPage) {
                        fragment.refreshAdapterData();

                        fragment.updateEmptyState();
                    } else {
                        fragment.footer.setNoData();
                    }
                } else {
                    if (1 == curPage) {
                        PreviewRecommendFragment.setTags(fragment, tags);
                    } else {
                        PreviewRecommendFragment.appendTags(fragment, tags);
                    }
                    // A full page means more may follow: with limit 10, a reply of 10 tags keeps
                    // loading enabled, while 7 tags marks the end.
                    if (tags.size() >= limit) {
                        if (fragment.footer.isLoadMoreEnabled()) {
                            fragment.footer.setState(LoadState.complete);
                        }
                    } else {
                        fragment.footer.setNoData();
                    }
                }
            } else if ("listMV".equals(requestType)) {
                String tag = data.getString("relateTag");
                List<UserMvDetailInfo> mvs = MvListCache.getInstance().parseMvList(responseResult);
                // Only a page-1 reply without keepAlive replaces a tag's MVs; a keepAlive reply,
                // or any later page, is appended.
                if (1 == curPage && !responseResult.keepAlive) {
                    PreviewRecommendFragment.updateTagMvs(fragment, tag, mvs);
                } else {
                    PreviewRecommendFragment.appendTagMvs(fragment, tag, mvs);
                }
            }
        } else {
            if ("listRecommendTag".equals(requestType)) {
                // With no connection, the first page shows the error view, while later pages put
                // the footer into its error state.
                if (!NetworkUtils.isActiveNetworkConnected(fragment.getFragmentActivity())) {
                    ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.net_error);
                    if (1 == curPage) {
                        fragment.refreshAdapterData();

                        PreviewRecommendFragment.showLoadError(fragment);
                    } else {
                        if (fragment.footer.isLoadMoreEnabled()) {
                            fragment.footer.setState(LoadState.error);
                        }
                    }
                } else if (responseResult.resultJson.isNotData()) {
                    if (1 == curPage) {
                        fragment.refreshAdapterData();

                        fragment.updateEmptyState();
                    } else {
                        fragment.footer.setNoData();
                    }
                } else {
                    // Other server errors on a later page end paging rather than showing an error.
                    if (1 == curPage) {
                        fragment.refreshAdapterData();

                        PreviewRecommendFragment.showLoadError(fragment);
                    } else {
                        fragment.footer.setNoData();
                    }
                }
            }
        }
    }

}
