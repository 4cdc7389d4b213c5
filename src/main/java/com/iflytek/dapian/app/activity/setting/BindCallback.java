/*
 * Checks the server's reply to the pre-bind check for a phone number or email. On success it
 * starts the binding request through UserManager, using the callback the activity supplies for
 * this type and account. On failure it shows a toast whose wording depends on whether a network is
 * connected.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

/**
 * 绑定手机、邮箱前的校验回调
 */
final class BindCallback implements ResultUiCallback {
	final BindValidationActivity activity;
	final int type;
	final String account;
	final String verifyCode;

	BindCallback(BindValidationActivity bva, int types, String accounts, String verifyCodes) {
		this.activity = bva;
		this.type = types;
		this.account = accounts;
		this.verifyCode = verifyCodes;
	}

	@Override
	public final void resultUI(final VolleyError arg0, final ResponseResult result) {
		// Type 1 sends the phone binding and type 3 the email binding. Any other type does nothing
		// on success, so no binding request goes out.
		if (result.resultJson.isSuccess()) {
			// 手机绑定
			if (1 == type)
				UserManager.getInstance().bindPhoneOREmail("bindPhone", account, verifyCode,
						activity.getAuthCodeCallback(type, account));
			// 邮箱绑定
			else if (3 == type)
				UserManager.getInstance().bindPhoneOREmail("bindEmail", account, verifyCode,
						activity.getAuthCodeCallback(type, account));
		} else {
			// The network check only picks the toast text. In both branches the activity stays
			// open.
			if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
				ToastUtils.showToast("请检查你的网络连接后再重试!");
			else
				ToastUtils.showToast("绑定失败!");
		}
	}
}
