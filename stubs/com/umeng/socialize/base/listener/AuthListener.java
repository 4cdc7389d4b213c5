/*
 * Stand-in for the Umeng social SDK's auth listener (com.umeng.socialize.base.listener.AuthListener).
 */
package com.umeng.socialize.base.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.exception.SocialException;

public interface AuthListener {
	void onError(SocialException e, h platform);

	void onCancel(h platform);

	void onComplete(Bundle values, h platform);
}
