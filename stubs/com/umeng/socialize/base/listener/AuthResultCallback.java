/*
 * Stand-in for the Umeng social SDK's auth result callback (com.umeng.socialize.base.listener.AuthResultCallback).
 */
package com.umeng.socialize.base.listener;

import android.content.Context;

import com.umeng.socialize.bean.ProfileEntity;

public interface AuthResultCallback {
	void onAuthResult(Context context, ProfileEntity profile, ResultListener listener);
}
