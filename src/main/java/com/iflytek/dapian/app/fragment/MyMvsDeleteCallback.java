/*
 * Handles the answer to deleting one MV from MyMvsFragment. On success it stops that MV's
 * playback, confirms with a toast and removes it from the adapter. On failure it shows a retry
 * toast, or a network-unavailable toast when no network is active.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MyMvsDeleteCallback implements ResultUiCallback {
    final MyMvsFragment fragment;
    final UserMvDetailInfo info;

    MyMvsDeleteCallback(MyMvsFragment myMvsFragment, UserMvDetailInfo userMvDetailInfo) {
        this.fragment = myMvsFragment;
        this.info = userMvDetailInfo;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult result) {
        ((BaseFragmentActivity) this.fragment.context).onRefresh();
        if (result.resultJson.isSuccess()) {
            MyMvsFragment.stopPlaying(this.info);
            ToastUtils.showToast("MV删除成功！");
            this.fragment.adapter.removeItem(this.info);
            return;
        }
        String message = result.resultJson.message;
        int eCode = result.resultJson.status;
        if (NetworkUtils.isActiveNetworkConnected(this.fragment.getFragmentActivity())) {
            ToastUtils.showToast("请求失败，请稍后再试");
        } else {
            ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.network_isnot_available);
        }
    }
}
