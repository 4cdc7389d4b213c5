/*
 * Handles the reply to a follow request sent from UserCommentItem: it releases the item's
 * in-flight flag and loading dialog, copies the server's friendStatus onto the user, and repaints
 * the follow button.
 */
package com.iflytek.dapian.app.adapter.holder;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.FollowMVUserInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

final class FollowCallback implements ResultUiCallback {

    final UserCommentItem outer;
    final FollowMVUserInfo user;

    FollowCallback(UserCommentItem outer, FollowMVUserInfo user) {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public final void resultUI(VolleyError error, ResponseResult responseResult) {
        // Reset before the result is checked, so a failed request still lets the button be tapped
        // again.
        outer.requesting = false;
        outer.loadingDialog.dismiss();
        if (responseResult.resultJson.isSuccess()) {
            user.friendStatus = (String) responseResult.resultJson.getMapBody().get(
                "friendStatus");
            // The row may have been rebound while the request ran, so repaint only when its
            // current data has the same uid.
            if (outer.data instanceof FollowMVUserInfo
                    && ((FollowMVUserInfo) outer.data).uid == user.uid) {
                DisplayHelper.setBackgroundByPosition(user.friendStatus, outer.followButton);
            }
        } else {
            ToastUtils.showToast("请求失败,请稍后重试!");
        }

    }

}
