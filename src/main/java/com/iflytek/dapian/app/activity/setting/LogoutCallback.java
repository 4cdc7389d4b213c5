/*
 * Runs when the logout request returns. With status 200 it removes the stored binding for the
 * platform the account logged in with, but only if that platform is still authorised. It then
 * returns to HomeActivity on the R.id.my_mv tab and toasts success. Any other status shows a toast
 * whose text depends on connectivity.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.user.bind.PlatformBindStore;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.social.SocialLogin;
import com.umeng.socialize.bean.h;

/**
 * 注销操作回调
 */
final class LogoutCallback implements ResultUiCallback {
	final MyAccountActivity activity;

	LogoutCallback(MyAccountActivity maa) {
		this.activity = maa;
	}

	@Override
	public final void resultUI(final VolleyError arg0, final ResponseResult result) {
		// Success here is status 200, not the isSuccess() check the other callbacks use.
		if (200 == result.resultJson.status) {

			// QQ登录
			if (activity.accountType == 1) {
				// 判断QQ是否绑定
				boolean isBind = com.umeng.socialize.g.j.a(activity, h.QQ);
				// For accountType 1 the binding key "1" is removed and QQ is logged out; for
				// accountType 2 it is key "2" and Sina. Nothing changes when the check above
				// reports the platform as not bound.
				if (isBind) {
					//解除绑定
					PlatformBindStore.getInstance().bindings.remove("1");
					// Saved right after the removal so the unbinding is persisted before the
					// platform's authorisation is revoked.
					PlatformBindStore.save();
					new SocialLogin(activity).logout(h.QQ);
				}
			} else if (activity.accountType == 2) {
				// 判断新浪微博是否绑定
				boolean isBind = com.umeng.socialize.g.j.a(activity, h.SINA);
				if (isBind) {
					//解除绑定
					PlatformBindStore.getInstance().bindings.remove("2");
					PlatformBindStore.save();
					new SocialLogin(activity).logout(h.SINA);
				}
			}
			// Every account type reaches this point on success, including types with no platform
			// branch, so logout always ends at home.
			ActivityStack.getInstance().popToActivity(HomeActivity.class);
			// Home is restarted on the R.id.my_mv tab after the stack is popped to it.
			HomeActivity.startHomeWithTag(activity, R.id.my_mv);
			ToastUtils.showToast("注销成功");
		} else {
			// Nothing is undone on failure: the bindings and the current screen stay as they were.
			if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
				ToastUtils.showToast("注销失败,请检查你的网络!");
			else
				ToastUtils.showToast("注销失败，请稍后重试！");
		}
	}
}
