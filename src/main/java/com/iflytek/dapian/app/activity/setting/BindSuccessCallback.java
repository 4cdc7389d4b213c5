/*
 * Applies the reply to a phone or email binding request. On success the account is written into
 * the cached user info, the activity stack is popped back to MyAccountActivity, and a success
 * toast shows. On failure a toast reports either a missing network or a generic failure.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

/**
 * 绑定手机、邮箱操作回调
 */
final class BindSuccessCallback implements ResultUiCallback {
	final BindValidationActivity activity;
	final int type;
	final String account;

	BindSuccessCallback(BindValidationActivity bva, int types, String accounts) {
		this.activity = bva;
		this.type = types;
		this.account = accounts;
	}

	@Override
	public final void resultUI(final VolleyError arg0, final ResponseResult result) {
		// Any type other than 1 is stored as an email, while BindCallback checks for 3 explicitly
		// before sending the email binding.
		if (result.resultJson.isSuccess()) {
			// 绑定手机
			if (1 == type)
				UserManager.getMyUserInfo().setPhone(account);
			// 绑定邮箱
			else
				UserManager.getMyUserInfo().setEmail(account);

			// The cached phone or email is set before the stack is popped, so the new value is
			// already in place when MyAccountActivity is reached.
			ActivityStack.getInstance().popToActivity(MyAccountActivity.class);
			ToastUtils.showToast("绑定成功!");
		} else {
			if (!NetworkUtils.isActiveNetworkConnected(MiguMvApplication.getInstance().getApplicationContext()))
				ToastUtils.showToast("请检查你的网络连接后再重试!");
			else
				ToastUtils.showToast("绑定失败!");
		}
	}
}
