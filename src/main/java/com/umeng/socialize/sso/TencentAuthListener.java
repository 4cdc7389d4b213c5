/*
 * Adapts Tencent Weibo SSO callbacks for one authorize call. Each of the three no-argument
 * callbacks reports the same no-connection error to the AuthListener, tagged with the handler's
 * platform. The token callback copies token fields into Intent extras and feeds them to the
 * handler's onActivityResult as a success, reusing that method's handling.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.base.listener.AuthListener;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.common.ResourceType;
import com.umeng.socialize.exception.SocialException;

final class TencentAuthListener implements com.tencent.weibo.sdk.android.component.sso.b {
    final TencentSsoHandler handler;
    private final AuthListener listener;
    private final Activity activity;

    TencentAuthListener(TencentSsoHandler tencentSsoHandler, AuthListener authListener, Activity activity) {
        this.handler = tencentSsoHandler;
        this.listener = authListener;
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The message is looked up by resource name at call time, so the string resource must
        // exist in the app.
        this.listener.onError(new SocialException(this.activity.getString(ResourceHelper.getId(this.activity, ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.handler.platform);
    }

    @Override
    public final void b() {
        this.listener.onError(new SocialException(this.activity.getString(ResourceHelper.getId(this.activity, ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.handler.platform);
    }

    @Override
    public final void c() {
        this.listener.onError(new SocialException(this.activity.getString(ResourceHelper.getId(this.activity, ResourceType.STRING, "umeng_socialize_text_tencent_no_connection"))), this.handler.platform);
    }

    @Override
    public final void a(com.tencent.weibo.sdk.android.component.sso.c token) {
        // Passes the received token to the handler as a successful SSO result.
        Intent intent = new Intent();
        // uid and openid are both set from the same token field.
        intent.putExtra("uid", token.d);
        intent.putExtra("access_token", token.a);
        intent.putExtra("openid", token.d);
        // expires_in is stored as a string rather than a number.
        intent.putExtra("expires_in", String.valueOf(token.b));
        // 5669 matches the handler's request code and -1 is Activity.RESULT_OK, so the handler
        // takes its onComplete branch with these extras.
        this.handler.onActivityResult(5669, -1, intent);
    }
}
