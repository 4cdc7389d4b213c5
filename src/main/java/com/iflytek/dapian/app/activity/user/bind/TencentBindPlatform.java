/*
 * Binds the Tencent platform: bind records the listener through the base class, then starts a
 * login with h.TENCENT whose result returns to BindPlatform's callbacks. Its id "3" is the key
 * used in PlatformBindStore and in the unbind mapping.
 */
package com.iflytek.dapian.app.activity.user.bind;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.bean.h;
import com.iflytek.dapian.app.R;

public final class TencentBindPlatform extends BindPlatform {
	public TencentBindPlatform(Activity activity) {
		super(activity);
	}

	@Override
	public final void bind(final BindListener listener, final Bundle extras) {
		// super.bind must run first so the listener is set before the login result can reach
		// onSuccess.
		super.bind(listener, extras);
		authHelper.loginWithCallback(h.TENCENT, this);
	}

	@Override
	public final String getPlatformId() {
		return "3";
	}

	@Override
	public final String getName() {
		return "腾讯微博";
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_platform_tencent;
	}
}
