/*
 * Handles the reply to a version-check request. It dismisses any loading dialog, compares the
 * installed version name with the server's current version, and opens an UpdateDialog when the
 * server's is newer. The "already latest" and failure toasts appear only when showToast is set;
 * VersionChecker ties this flag to showing the loading dialog.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.views.UpdateDialog;

final class VersionCheckCallback implements ResultUiCallback {

	/**
	 * 弹出对话框
	 */
	final Dialog dialog;
	
	final Context ctx;
	
	final boolean showToast;
	
	VersionCheckCallback(Dialog dialog, Context ctx, boolean showToast) {
		super();
		this.dialog = dialog;
		this.ctx = ctx;
		this.showToast = showToast;
	}

	@Override
	public final void resultUI(VolleyError error,
			ResponseResult result) {
	// Dismissed first so the dialog closes whatever the outcome.
	if(dialog != null){
			dialog.dismiss();
		}
		// A failed response and an empty body both lead to the same retry toast.
		if(result.resultJson.isSuccess()){
			final CheckVersionResult ret = result.resultJson.getBody(CheckVersionResult.class);
			if (ret != null) {
				
				// Exceptions, such as missing package info or errors from UpdateDialog, are
				// printed and swallowed, and no toast is shown.
				try {
					
					String packageName = ctx.getPackageName();
					PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
					String versionName = packageInfo.versionName;
					
					// Version names are compared part by part, numerically where possible, so "1.10"
					// sorts above "1.9". A missing local version name always offers the update.
					if(versionName == null || UpdateDialog.compareVersions(versionName, ret.currentVersion) < 0){
						new UpdateDialog(ctx).show(ret, showToast);
					}
					else{
						
						if(showToast){
							// 已经是最新版本
							ToastUtils.showToast("您当前已是最新版本!");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(showToast){
					ToastUtils.showToast("检查更新失败,请稍后重试!");
			}
		}
		else if(showToast){
			ToastUtils.showToast("检查更新失败,请稍后重试!");
		}
	
	}

}
