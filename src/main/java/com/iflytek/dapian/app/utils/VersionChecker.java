/*
 * Sends a getLastVersion request, optionally showing a loading dialog first. The dialog, the
 * context and the flag go to VersionCheckCallback, which dismisses the dialog and acts on the
 * reply. The same flag decides whether result toasts appear.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;

/**
 * 版本检测更新类
 */
public final class VersionChecker {
	
	public static void checkVersion(final Context ctx, boolean showLoadingDlg) {
		
		Dialog loadingDialog = null;
		if (showLoadingDlg) {
			loadingDialog = DialogHelper2.showMessageDialog("请求中...", null, true, null);
		}
		
		final ApiRequest request = new ApiRequest("getLastVersion");
		
		RequestDispatcher.send(MiguMvApplication.getInstance(), request, 
				new VersionCheckCallback(loadingDialog, ctx, showLoadingDlg));
	}
}
