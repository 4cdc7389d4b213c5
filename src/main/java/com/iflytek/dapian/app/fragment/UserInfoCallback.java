/*
 * Callback that receives a UserInfo once a profile has loaded.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.domain.user.UserInfo;

public interface UserInfoCallback {
    void onUserInfoLoaded(UserInfo userInfo);
}
