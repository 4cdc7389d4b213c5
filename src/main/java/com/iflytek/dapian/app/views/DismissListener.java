/*
 * Dismiss listener that create() attaches to every built dialog. It keeps the builder but changes
 * no state when the dialog closes.
 */
package com.iflytek.dapian.app.views;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final AlertDialogBuilder builder;

	DismissListener(AlertDialogBuilder builder) {
		super();
		this.builder = builder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 不做处理
	}
}
