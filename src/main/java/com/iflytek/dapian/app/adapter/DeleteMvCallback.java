/*
 * Applies the reply to a delMV request. The activity's onRefresh runs first whatever the outcome.
 * On success the MV is dropped from the adapter's list and the list is redrawn; on failure only a
 * toast is shown.
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

final class DeleteMvCallback implements ResultUiCallback {
    final MvListAdapter3 adapter;
    final UserMvDetailInfo info;

    DeleteMvCallback(MvListAdapter3 adapter, UserMvDetailInfo item) {
        this.adapter = adapter;
        this.info = item;
    }

    @Override
    public void resultUI(VolleyError ve, ResponseResult rsp) {
        ((BaseFragmentActivity) adapter.context).onRefresh();
        if (rsp.resultJson.isSuccess()) {
            ToastUtils.showToast("MV删除成功！");
            // Removes the same object the request was built from, so the confirmed row is the one
            // that disappears.
            adapter.items.remove(info);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast("删除Mv失败！");
        }
    }
}
