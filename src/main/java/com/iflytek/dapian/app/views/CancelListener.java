/*
 * Forwards cancellation of the update progress dialog to UpdateDialog.confirmCancel for the owning
 * UpdateDialog.
 */
package com.iflytek.dapian.app.views;

import android.content.DialogInterface;

/**
 * 进度框取消处理
 *
 */
final class CancelListener implements DialogInterface.OnCancelListener {

	final UpdateDialog owner;

	CancelListener(UpdateDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (dialog != null) {
			UpdateDialog.confirmCancel(owner);
		}
	}

}
