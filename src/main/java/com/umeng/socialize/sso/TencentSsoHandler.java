/*
 * Drives Tencent Weibo single sign-on. authorize stores the listener and activity, reads appKey
 * and appSecret from metaData, registers a TencentAuthListener with the SDK and marks Tencent as
 * the current platform session. Results arrive in onActivityResult under request code 5669, from
 * the platform or from TencentAuthListener, and go to onComplete, onError or onCancel on the
 * stored listener. authorize must run first, because the error branch reads the activity it
 * stores.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import com.umeng.socialize.base.listener.AuthListener;
import com.umeng.socialize.base.listener.ResultListener;
import com.umeng.socialize.bean.AuthToken;
import com.umeng.socialize.bean.PlatformSession;
import com.umeng.socialize.bean.ProfileEntity;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.common.ResourceType;
import com.umeng.socialize.exception.SocialException;
import com.umeng.socialize.utils.PackageUtils;

public final class TencentSsoHandler extends BaseSsoHandler {
    private AuthListener authListener;
    private Activity activity;
    private String appKey;
    private String appSecret;
    /**
     * Platform tag sent with every listener callback, including those from TencentAuthListener.
     */
    h platform = h.TENCENT;

    @Override
    public final int getRequestCode() {
        // Same constant TencentAuthListener uses when forwarding a token, so both paths pass the
        // check in onActivityResult.
        return 5669;
    }

    @Override
    public final boolean isSsoSupported() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 5669) {
            // -1 is Activity.RESULT_OK. Result code 0 reports onError when data came back and
            // onCancel otherwise; any other code ends in onCancel below when a listener is set.
            if (resultCode != -1) {
                if (resultCode == 0) {
                    if (intent != null) {
                        Resources resources = this.activity.getResources();
                        this.authListener.onError(new SocialException(resources.getString(ResourceHelper.getId(this.activity, ResourceType.STRING, "umeng_socialize_text_tencent_oauth_login_fail"))), this.platform);
                        return;
                    }
                    this.authListener.onCancel(this.platform);
                    return;
                }
            } else if (this.authListener != null) {
                // When the call came from TencentAuthListener, the extras hold uid, access_token,
                // openid and expires_in.
                this.authListener.onComplete(intent.getExtras(), this.platform);
                return;
            }
        }
        // Reached for a foreign request code, or for a result code other than -1 and 0.
        if (this.authListener != null) {
            this.authListener.onCancel(this.platform);
        }
    }

    @Override
    public final void authorize(Activity activity, AuthListener listener) {
        this.authListener = listener;
        this.activity = activity;
        this.appKey = this.metaData.get("appKey");
        this.appSecret = this.metaData.get("appSecret");
        // Long.valueOf throws NumberFormatException if appKey is missing or not numeric, before
        // the SDK is reached.
        com.tencent.weibo.sdk.android.component.sso.a_2.a(activity, Long.valueOf(this.appKey).longValue(), this.appSecret, new TencentAuthListener(this, listener, activity));
        com.tencent.weibo.sdk.android.component.sso.a_2.a(activity, "");
        PlatformSession.setCurrent(h.TENCENT);
    }

    @Override
    public final boolean isAvailable() {
        // Availability depends only on whether the Tencent Weibo app package is installed.
        return PackageUtils.isInstalled("com.tencent.WBlog", this.context);
    }

    @Override
    protected final AuthToken loadUserInfo() {
        // Supplies no token.
        return null;
    }

    @Override
    protected final void fetchUserInfo(ProfileEntity profile, ResultListener listener) {
    }
}
