/*
 * Stand-in for the social library's third-party sign-in (com.iflytek.social.SocialLogin).
 * Outside platforms are not available, so sign-in grants nothing: loginWithCallback reports an
 * error on the main thread and never a success.
 */
package com.iflytek.social;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.h;

public class SocialLogin {
	private final Activity activity;

	public SocialLogin(Activity activity) {
		this.activity = activity;
	}

	public void loginWithCallback(h platform, final ShareCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onError();
			}
		});
	}

	/** Revokes the platform's authorisation: nothing is ever authorised here, so nothing to revoke. */
	public void logout(h platform) {
	}
}
