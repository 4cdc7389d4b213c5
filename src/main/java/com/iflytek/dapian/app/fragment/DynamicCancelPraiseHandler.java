/*
 * Handles the server reply to an unpraise request for one followed-user dynamic item. On success
 * it sets the item's isPraised string to "false", lowers its count and asks DynamicFragment to
 * redraw that item. On failure the item is left as it was and only a toast shows: the
 * network-error message when no connection is active, otherwise a generic retry message.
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

final class DynamicCancelPraiseHandler implements ResultUiCallback {
    final DynamicFragment fragment; 
    final FollowUserDynamicMvInfo info;
    DynamicCancelPraiseHandler(final DynamicFragment fragment, final FollowUserDynamicMvInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        if (responseResult.resultJson.isSuccess()) {
            info.isPraised = "false";
            info.followCount--;
            // Clamps at zero, so a count that was already 0 stays 0 instead of showing -1.
            if (info.followCount < 0) {
                info.followCount = 0;
            }
            DynamicFragment.refreshFollowView(fragment, info);
        } else {
            if (!NetworkUtils.isActiveNetworkConnected(fragment.getFragmentActivity())) {
                ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.net_error);
            } else {
                ToastUtils.showToast("取消点赞失败，请稍后重试！");
            }
        }
    }
    
}
