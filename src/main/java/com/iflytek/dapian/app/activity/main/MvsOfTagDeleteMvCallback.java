/*
 * Applies the reply to an MV delete request on the tag screen. It first calls onRefresh on the
 * activity's context, which must be a BaseFragmentActivity. On success it removes the MV from the
 * adapter; on failure it picks a toast based on connection state.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvsOfTagDeleteMvCallback implements ResultUiCallback {
    final MvsOfTagActivity activity;
    final UserMvDetailInfo info;

    MvsOfTagDeleteMvCallback(MvsOfTagActivity loadingview, UserMvDetailInfo userinfo) {
        activity = loadingview;
        info = userinfo;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity)activity.context;
        baseFragmentActivity.onRefresh();
        if(responseresult.resultJson.isSuccess())
        {
            ToastUtils.showToast("MV\u5220\u9664\u6210\u529F\uff01");
            // Only a successful reply removes the item, so a failed delete leaves the list
            // unchanged.
            activity.mvAdapter.removeItem(info);
        } else
        {
            String message = responseresult.resultJson.message;
            int status = responseresult.resultJson.status;
            // The connection is checked after the failure only to choose the message: no
            // connection gets a toast by resource id, otherwise a generic failure toast is shown.
            if(!NetworkUtils.isActiveNetworkConnected(activity))
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), 0x7f070041);
                return;
            }
            ToastUtils.showToast("\u5220\u9664MV\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
        }
    }
}
