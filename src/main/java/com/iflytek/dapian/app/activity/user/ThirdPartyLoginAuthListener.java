/*
 * Receives the outcome of third-party authorization for LoginActivity; on success it keeps the
 * auth info on the activity, in MemoryCache and in PlatformBindStore, maps the platform to a
 * server type and starts the third-party login, whose reply goes to the activity's login callback.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.social.ShareCallback;
import com.iflytek.social.bean.AuthInfo;
import com.iflytek.dapian.app.activity.user.bind.PlatformBindStore;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.umeng.socialize.bean.h;

final class ThirdPartyLoginAuthListener implements ShareCallback{

	final LoginActivity activity;
	
	ThirdPartyLoginAuthListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCancel() {
		// Shows the waiting dialog only when none is showing and the activity is not finishing.
		if (activity.dialog == null || !activity.dialog.isShowing()) {
			if (!activity.isFinishing()) {
				activity.createDialog("正在请求授权，请稍后...", true, null);
			}
		}
	}
	
	@Override
	public final void onSuccess(AuthInfo authInfo, h type) {
		if (!activity.isFinishing()) {
			activity.onRefresh();
		}
		// A null authInfo skips the whole login, leaving only the refresh done above.
		if (authInfo != null) {
			activity.thirdPartyUser = authInfo;
			MemoryCache.getInstance().putValue("TLOGIN", authInfo);
			// Key 1 for h.QQ and 2 for any other type; save is called right after each put.
			PlatformBindStore.getInstance().bindings.put(h.QQ == type ? "1" : "2", authInfo);
			PlatformBindStore.save();
			String third_uid = authInfo.uid;
			// Stays null for any type other than h.QQ and h.SINA.
			String platfrom_type = null;
			if (h.QQ == type) {
				platfrom_type = "tencent";
			} else if (h.SINA == type) {
				platfrom_type = "sina";
			}
			if (!activity.isFinishing()) {
				activity.createDialog("登录中...", true, null);
			}
			UserManager.getInstance().thirdPartyLogin(third_uid, platfrom_type,null, activity.createLoginCallback());
		}
	}
	
	@Override
	public final void onError() {
		if (!activity.isFinishing()) {
			activity.onRefresh();
		}
		ToastUtils.showToast("请求授权码失败");
	}

}
