/*
 * Stand-in for the social library's sign-in callback (com.iflytek.social.ShareCallback).
 */
package com.iflytek.social;

import com.iflytek.social.bean.AuthInfo;
import com.umeng.socialize.bean.h;

public interface ShareCallback {
	void onCancel();

	void onError();

	void onSuccess(AuthInfo info, h platform);
}
