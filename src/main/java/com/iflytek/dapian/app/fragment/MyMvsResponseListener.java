/*
 * Handles every API response for MyMvsFragment, using the request's type from the Bundle tag to
 * choose the branch. It first ends the pull or load-more animation and closes the progress dialog,
 * then updates the fragment and its adapter. The listUserMV type covers paged loading, and delMV
 * and remakeMV change one item by uuid. checkFollowMV updates follow states. For listUserMV, page
 * 1 either fills or replaces the whole list, and later pages append or update the footer.
 */
package com.iflytek.dapian.app.fragment;

import android.os.Bundle;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.mvcache.UserMvManager;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.LoadState;

import java.util.List;

final class MyMvsResponseListener implements ResultUiCallback {

    final MyMvsFragment fragment;

    MyMvsResponseListener(MyMvsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        // A disabled load-more flag means a pull refresh is in progress, so that refresh is
        // completed and load-more is switched back on.
        if (fragment.footer.isLoadMoreEnabled()) {
            // 是否显示底部加载页面
            fragment.mPullRefreshListView.setLoadingMore(false);
        } else {
            fragment.mPullRefreshListView.onRefreshComplete();
            fragment.footer.setLoadMoreEnabled(true);
        }

        if (fragment.progressDlg != null && fragment.progressDlg.isShowing()) {
            fragment.progressDlg.dismiss();
        }

        // result, its Bundle tag and resultJson are all dereferenced before the status is checked,
        // so every request handled here must carry a Bundle tag.
        Bundle tag = (Bundle) result.tag;
        String type = tag.getString("type");

        int status = result.resultJson.status;
        String info = result.resultJson.message;
        if (200 == status) {
            if ("listUserMV".equals(type)) {
                int page = tag.getInt("page");
                int limit = tag.getInt("limit");

                UserMvManager.getInstance();
                List<Object> list = UserMvManager.getUserMvList(result);
                // An empty page 1 clears the adapter and shows the empty view, while an empty
                // later page only marks the footer as having no more data.
                if (list == null || list.isEmpty()) {
                    if (1 == page) {
                        fragment.releaseAdapter();
                        fragment.showNoMvView();
                    } else {
                        fragment.footer.setNoData();
                    }
                    return;
                }

                // Page 1 goes through onFirstPageLoaded, later pages through appendMvs.
                if (1 == page) {
                    fragment.onFirstPageLoaded(list);
                } else {
                    fragment.appendMvs(list);
                }

                // A short page ends paging: with a limit of 20, a page of 12 items marks no more
                // data, and a full page of 20 leaves the footer ready for the next page.
                if (list.size() < limit) {
                    fragment.footer.setNoData();
                } else if (fragment.footer.isLoadMoreEnabled()) {
                    fragment.footer.setState(LoadState.complete);
                }
            } else if ("delMV".equals(type)) {
                String formId = tag.getString("uuid");
                // If the uuid is not found in the adapter, a full refresh brings the list back in
                // line with the server.
                if (fragment.adapter.discardItemByUuid(formId)) {
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.mPullRefreshListView.autoRefresh();
                }
            } else if ("remakeMV".equals(type)) {
                String formId = tag.getString("uuid");
                // The adapter and the fragment's local state both get the wait status, so they
                // stay in step.
                if (fragment.adapter.updateStatusByUuid(formId, "wait")) {
                    fragment.updateLocalMvState(formId, "wait");
                } else {
                    fragment.mPullRefreshListView.autoRefresh();
                }
            } else if ("checkFollowMV".equals(type)) {
                int uid = tag.getInt("uid");
                int ouid = tag.getInt("ouid");
                UserManager um = UserManager.getInstance();
                if (um.isLogin()) {
                    // The result is applied only if the request's uid is still the logged-in user,
                    // so a reply that arrives after an account switch is ignored.
                    if (uid == um.getCurrentUser().getId()) {
                        List<FollowMvStatus> statusList = result.resultJson
                                .getListBody(FollowMvStatus.class);
                        if (statusList != null && !statusList.isEmpty()) {
                            fragment.updateFollowStatus(statusList);
                        }
                    }
                }
            }
        } else {
            // With no active network, a list failure shows the load-failed view on page 1 or an
            // error footer on later pages.
            if (!NetworkUtils.isActiveNetworkConnected(fragment.getFragmentActivity())) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.toast_request_error);
                if ("listUserMV".equals(type)) {
                    int page = tag.getInt("page");
                    if (1 == page) {
                        fragment.releaseAdapter();
                        fragment.showLoadFailedView();
                    } else {
                        if (fragment.footer.isLoadMoreEnabled()) {
                            fragment.footer.setState(LoadState.error);
                        }
                    }
                }
            } else {
                if ("listUserMV".equals(type)) {
                    int page = tag.getInt("page");
                    // With the network up, a no-data reply is shown as an empty list, and any
                    // other failure is shown as a load failure.
                    if (result.resultJson.isNotData()) {
                        if (1 == page) {
                            fragment.releaseAdapter();
                            fragment.showNoMvView();
                        } else {
                            fragment.footer.setNoData();
                        }
                    } else {
                        if (1 == page) {
                            fragment.releaseAdapter();
                            fragment.showLoadFailedView();
                        } else {
                            if (fragment.footer.isLoadMoreEnabled()) {
                                fragment.footer.setState(LoadState.error);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }
        }
    }
}
