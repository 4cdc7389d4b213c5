/*
 * Handles the reply to following the shown user. The host activity's onRefresh runs for every
 * reply. On success the friend status moves from "none" to "left" or from "right" to "both", and
 * the host, which must be an OtherPersonCenterActivity, shows the new state.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

final class UserCenterFollowHandler implements ResultUiCallback {
    final UserCenterFragment fragment;
    UserCenterFollowHandler(final UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        ((BaseFragmentActivity)fragment.getFragmentActivity()).onRefresh();
        
        if (responseResult.resultJson.isSuccess()) {
            // Other statuses, such as "left" or "both", stay as they are but are still passed on
            // to the activity.
            if ("none".equals(fragment.userInfo.getfriendStatus())) {
                fragment.userInfo.setfriendStatus("left");
            } else if ("right".equals(fragment.userInfo.getfriendStatus())) {
                fragment.userInfo.setfriendStatus("both");
            }

            ((OtherPersonCenterActivity)fragment.getFragmentActivity()).updateFollowState(fragment.userInfo.getfriendStatus());
        }
    }
}
