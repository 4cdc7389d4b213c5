/*
 * Answers a two-choice dialog about an already downloaded package file held with its version
 * result.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;

import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.utils.DialogClickCallback;

import java.io.File;

final class ApkInstallCallback implements DialogClickCallback {

	final UpdateDialog owner;
	final File apkFile;
	final CheckVersionResult result;

	ApkInstallCallback(UpdateDialog dialog, File tempApkFile, CheckVersionResult obj) {
		super();
		owner = dialog;
		apkFile = tempApkFile;
		result = obj;
	}

	@Override
	public final void onItemClick(Dialog dialog, int which, Object callParam) {
		// Index 0 hands the file to UpdateDialog.installApk. Any other index deletes the file and
		// restarts the download for the same result.
		if (which == 0) {
			UpdateDialog.installApk(owner, apkFile);
		} else {
			apkFile.delete();
			UpdateDialog.startDownload(owner, result);
		}
	}

}
