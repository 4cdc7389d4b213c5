/*
 * Handles the server reply to a praise request, the reverse of the unpraise handler. A successful
 * reply sets the item's isPraised string to "true", adds one to followCount and redraws the item
 * through DynamicFragment. A failed reply leaves the item untouched and shows a toast: the
 * network-error text when no connection is active, else a generic retry text.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.user.FollowUserDynamicMvInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class DynamicPraiseHandler implements ResultUiCallback {
    final DynamicFragment fragment; 
    final FollowUserDynamicMvInfo info;
    DynamicPraiseHandler(final DynamicFragment fragment, final FollowUserDynamicMvInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        if (responseResult.resultJson.isSuccess()) {
            info.isPraised = "true";
            // The increment has no bound; only the decrement in the unpraise handler clamps, and
            // it clamps at zero.
            info.followCount++;
            DynamicFragment.refreshFollowView(fragment, info);

        } else {
            if (!NetworkUtils.isActiveNetworkConnected(fragment.getFragmentActivity())) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.net_error);
            } else {
                ToastUtils.showToast("点赞失败，请稍后重试！");
            }
        }
    }
    
}
