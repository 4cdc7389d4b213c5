/*
 * Handles the choice in the dialog that asks whether to cancel the upgrade.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;

import com.iflytek.dapian.app.utils.DialogClickCallback;

final class UpdateDialogCallback implements DialogClickCallback {

	final UpdateDialog owner;

	UpdateDialogCallback(UpdateDialog dialog) {
		super();
		this.owner = dialog;
	}

	@Override
	public final void onItemClick(Dialog dialog, int which, Object callParam) {
		// 确定取消升级: 标记下载已取消
		if (which == 0) {
			UpdateDialog.markCancelled(owner);
			if (owner.forceUpdate) {
				UpdateDialog.killApp();
			}
		} else {
			// Any other index reopens a progress dialog. DownloadTask.onProgressUpdate picks it up
			// through owner.progressDialog, and canceling it comes back here through the owner's
			// cancel listener.
			owner.progressDialog = new ProgressDialog2(owner.getContext());
			owner.progressDialog.setOnCancelListener(owner.createCancelListener());
			owner.progressDialog.initProgress();
			owner.progressDialog.show();
		}
	}

}
