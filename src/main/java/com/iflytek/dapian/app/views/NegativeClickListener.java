/*
 * Click handler for the dialog's negative button.
 */
package com.iflytek.dapian.app.views;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	final ProgressDialog3 dialog;

	NegativeClickListener(AlertDialogBuilder alertDialogBuilder,
			ProgressDialog3 progressDialog) {
		super();
		builder = alertDialogBuilder;
		dialog = progressDialog;
	}

	@Override
	public final void onClick(View view) {
		// Reads the builder's listener at click time with BUTTON_NEGATIVE. The dialog is then
		// dismissed in every case, so the listener need not dismiss it.
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
