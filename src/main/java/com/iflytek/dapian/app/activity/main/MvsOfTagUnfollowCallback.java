/*
 * Applies the reply to an unfollow request for an MV's author on the tag screen. After onRefresh
 * is called on the activity's context, a success moves friendStatus back to its unfollowed form
 * and hands it to the activity as a FriendRelation. A failure only shows a toast.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.domain.FriendRelation;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MvsOfTagUnfollowCallback implements ResultUiCallback {
    final MvsOfTagActivity activity;
    final UserMvDetailInfo info;

    MvsOfTagUnfollowCallback(MvsOfTagActivity loadingview, UserMvDetailInfo userinfo) {
        activity = loadingview;
        info = userinfo;
    }

    @Override
    public final void resultUI(VolleyError volleyerror, ResponseResult responseresult) {
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity)activity.context;
        baseFragmentActivity.onRefresh();
        if(responseresult.resultJson.isSuccess())
        {
            // left becomes none and both becomes right, the reverse of the follow callback; any
            // other value is kept.
            if("left".equals(info.friendStatus))
                info.friendStatus = "none";
            else
            if("both".equals(info.friendStatus))
                info.friendStatus = "right";
            // The relation carries the author's uid and new status to the same
            // updateFriendRelation that the follow and checkRelation paths use.
            FriendRelation relation = new FriendRelation();
            relation.oid = info.uid;
            relation.friendStatus = info.friendStatus;
            MvsOfTagActivity.updateFriendRelation(activity, relation);
        } else
        {
            String message = responseresult.resultJson.message;
            int status = responseresult.resultJson.status;
            // No connection gets a toast by resource id; otherwise the generic unfollow-failure
            // toast is shown.
            if(!NetworkUtils.isActiveNetworkConnected(activity))
            {
                ToastUtils.showToast(MiguMvApplication.getInstance(), 0x7f070041);
                return;
            }
            ToastUtils.showToast("\u53D6\u6D88\u5173\u6CE8\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
        }
    }
}
