/*
 * Handles the reply to unfollowing the shown user, the reverse of the follow handler. The host
 * activity's onRefresh runs for every reply. A success turns "left" into "none" and "both" into
 * "right", and then the OtherPersonCenterActivity host shows the new state.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class UserCenterUnfollowHandler implements ResultUiCallback {
    final UserCenterFragment fragment;
    UserCenterUnfollowHandler(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        ((BaseFragmentActivity)fragment.getFragmentActivity()).onRefresh();
        if (responseResult.resultJson.isSuccess()) {
            // Statuses not matched here, such as "none", are left unchanged but still pushed to
            // the activity.
            if ("left".equals(fragment.userInfo.getfriendStatus())) {
                fragment.userInfo.setfriendStatus("none");
            } else if ("both".equals(fragment.userInfo.getfriendStatus())) {
                fragment.userInfo.setfriendStatus("right");
            }

            ((OtherPersonCenterActivity)fragment.getFragmentActivity()).updateFollowState(fragment.userInfo.getfriendStatus());
        }
    }
    
}
