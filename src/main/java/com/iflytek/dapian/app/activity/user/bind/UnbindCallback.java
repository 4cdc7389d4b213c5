/*
 * Receives the reply to the unbind user-info request. Code 200 removes the binding through
 * BindPlatform.onUnbindSuccess; any other code only shows a failure toast and leaves the store and
 * the listener untouched.
 */
package com.iflytek.dapian.app.activity.user.bind;

import com.iflytek.dapian.app.utils.ToastUtils;
import com.umeng.socialize.b.b.f;
import com.umeng.socialize.bean.n;

final class UnbindCallback implements f {
	final BindPlatform platform;

	UnbindCallback(BindPlatform platform) {
		this.platform = platform;
	}

	@Override
	public final void a(final int code, final n info) {
		if (code == 200) {
			BindPlatform.onUnbindSuccess(platform);
		} else {
			ToastUtils.showToast(platform.getName() + "解绑失败");
		}
	}

	@Override
	public final void a() {
	}
}
