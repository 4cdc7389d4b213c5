/*
 * Loads the profile reply for the user center into the fragment, and runs onRefresh on the host
 * activity first for every reply. On success the parsed UserInfo replaces fragment.userInfo, fills
 * the chat user's id, name and avatar, and sets the profile view and the five count labels. For
 * another user's page it also updates the host's follow state and title and notifies the listener.
 * On failure a long toast shows, and an OtherPersonCenterActivity host is closed.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UserCenterUserInfoHandler implements ResultUiCallback {
    final UserCenterFragment fragment;
    final int personType;
    UserCenterUserInfoHandler(final UserCenterFragment fragment, final int personType) {
        this.fragment = fragment;
        this.personType = personType;
    }

    @Override
    public void resultUI(VolleyError e, ResponseResult responseResult) {
        ((BaseFragmentActivity)fragment.getFragmentActivity()).onRefresh();

        if (responseResult.resultJson.isSuccess()) {
            fragment.userInfo = responseResult.resultJson.getBody(UserInfo.class);

            // If getBody gives null, nothing on screen changes.
            if (null != fragment.userInfo) {
                fragment.userInfo.toString();
                LogUtils.logInfo();

                fragment.chatUser.userid = fragment.userInfo.getId();
                fragment.chatUser.userName = fragment.userInfo.getNickName();
                fragment.chatUser.avatar = fragment.userInfo.getAvatar();

                // type 2 is another user's center
                if (!UserCenterFragment.isCurrentUser(personType) && fragment.userType == 2) {
                    ((OtherPersonCenterActivity)fragment.getFragmentActivity()).updateFollowState(fragment.userInfo.getfriendStatus());
                    ((OtherPersonCenterActivity)fragment.getFragmentActivity()).setTitleText(fragment.userInfo.getNickName());
                }
                fragment.showUserInfo(fragment.userInfo);
                // Each count is turned into text by appending an empty string, because setText
                // with a bare int would be read as a resource id.
                fragment.followersCountText.setText(fragment.userInfo.getfollowNum() + "");
                fragment.followingCountText.setText(fragment.userInfo.getfansNum() + "");
                fragment.tabMvTitle.setText(fragment.userInfo.getmvNum() + "");
                fragment.tabLikeTitle.setText(fragment.userInfo.getfollowMVNum() + "");
                fragment.tabTagTitle.setText(fragment.userInfo.gettagNum() + "");

                // Only userType 2 reaches the listener.
                if (fragment.userType == 2) {
                    fragment.listener.onUserInfoLoaded(fragment.userInfo);
                }
            }
        } else {
            ToastUtils.showLongToast(
                    "请求失败，请稍后再试");

            if (fragment.getFragmentActivity() instanceof OtherPersonCenterActivity) {
                fragment.getFragmentActivity().finish();
            }
        }
    }
}
