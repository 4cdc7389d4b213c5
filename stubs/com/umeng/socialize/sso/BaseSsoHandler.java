/*
 * Stand-in for the Umeng social SDK's SSO handler base class (com.umeng.socialize.sso.BaseSsoHandler,
 * also named ProfileSsoHandler by some files here).
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.base.listener.AuthListener;
import com.umeng.socialize.base.listener.ResultListener;
import com.umeng.socialize.bean.AuthToken;
import com.umeng.socialize.bean.ProfileEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSsoHandler {
	/** Platform keys: "appKey", "appSecret". */
	protected Map<String, String> metaData = new HashMap<String, String>();
	protected Context context;
	ProfileEntity profile;
	AuthToken token;
	ProgressDialog progressDialog;

	public abstract int getRequestCode();

	public abstract boolean isSsoSupported();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void authorize(Activity activity, AuthListener listener);

	public abstract boolean isAvailable();

	protected abstract AuthToken loadUserInfo();

	protected abstract void fetchUserInfo(ProfileEntity profile, ResultListener listener);

	/** Called with a resource loaded in the background; the base does nothing with it. */
	void onResourceLoaded(Context context, Object resource, String text, ResultListener listener) {
	}
}
