/*
 * Handles login replies for LoginActivity by the request flag in responseResult.tag and the server
 * status: success for flags 10 and 22 finishes with RESULT_OK, flag 22 with status 108 opens
 * registration completion for the third-party account, and other failures show a toast chosen by
 * network state and status.
 */
package com.iflytek.dapian.app.activity.user;

import android.app.Activity;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.social.bean.AuthInfo;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class LoginResultHandler implements ResultUiCallback{
	
	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void resultUI(VolleyError volleyError, ResponseResult responseResult) {
		if (!activity.isFinishing()) {
			activity.onRefresh();
		}
		// The tag must be a non-null Integer, because unboxing null would throw.
		int flag = (Integer)responseResult.tag;
		int status = responseResult.resultJson.status;
		String message = responseResult.resultJson.message;
		if (200 == status) {
			// A 200 status with any other flag does nothing.
			switch (flag) {
			case 10:
			case 22:
				ToastUtils.showToast( "登录成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;
			}
		} else if(22==flag && 108==status){
			if (activity.thirdPartyUser == null) {
				// Falls back to the auth info cached under TLOGIN by the third-party auth
				// listener.
				activity.thirdPartyUser = (AuthInfo) MemoryCache.getInstance().get("TLOGIN");
			}
			if (activity.thirdPartyUser == null) {
				ToastUtils.showToast("三方账号信息丢失,请重试");
    		} else {
    			LoginActivity.startCompleteRegister(activity.thirdPartyUser);
    		}
		} else {
			final boolean networkConnected = NetworkUtils
					.isActiveNetworkConnected(MiguMvApplication
							.getInstance().getApplicationContext());
			if (!networkConnected) {
				ToastUtils.showToast("请求失败:请检查你的网络!");
			} else if(108==status){
				ToastUtils.showToast("请求失败，用户名或密码错误！");
			}else{
				ToastUtils.showToast("请求失败，请稍后再试");
			}
		}
	}
	
}
