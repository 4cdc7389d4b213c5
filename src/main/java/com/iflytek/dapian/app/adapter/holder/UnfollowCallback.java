/*
 * Handles the reply to an unfollow request from UserCommentItem: it clears the item's in-flight
 * flag and dismisses its loading dialog. On success it marks the user as "none" locally without
 * reading the response body, then repaints the button if the row still shows that user.
 */
package com.iflytek.dapian.app.adapter.holder;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UnfollowCallback implements ResultUiCallback {

    final UserCommentItem outer;
    final FollowMVUserInfo user;

    UnfollowCallback(UserCommentItem outer, FollowMVUserInfo user) {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult responseResult) {
        outer.requesting = false;
        outer.loadingDialog.dismiss();
        if (responseResult.resultJson.isSuccess()) {
            user.friendStatus = "none";
            // The uid check guards against the row having been rebound to another user during the
            // request.
            if (outer.data instanceof FollowMVUserInfo
                    && ((FollowMVUserInfo) outer.data).uid == user.uid) {
                DisplayHelper.setBackgroundByPosition(user.friendStatus, outer.followButton);
            }
        } else {
            ToastUtils.showToast("请求失败,请稍后重试!");
        }

    }

}
