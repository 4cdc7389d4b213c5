/*
 * Takes an authorization result, stores its context and profile on the owning handler, then asks
 * that handler to fetch user info for the profile, passing the caller's listener through
 * unchanged.
 */
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.base.listener.AuthResultCallback;
import com.umeng.socialize.base.listener.ResultListener;
import com.umeng.socialize.bean.AuthToken;
import com.umeng.socialize.bean.ProfileEntity;

final class AuthResultHandler implements AuthResultCallback {
    /**
     * Handler that receives the stored context and profile and performs the fetch.
     */
    final BaseSsoHandler owner;

    AuthResultHandler(BaseSsoHandler profileSsoHandler) {
        this.owner = profileSsoHandler;
    }

    @Override
    public final void onAuthResult(Context context, ProfileEntity profile, ResultListener listener) {
        this.owner.context = context;
        this.owner.profile = profile;
        BaseSsoHandler profileSsoHandler = this.owner;
        AuthToken token = this.owner.token;
        profileSsoHandler.fetchUserInfo(profile, listener);
    }
}
