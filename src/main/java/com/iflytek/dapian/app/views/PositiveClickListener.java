/*
 * Click handler for the dialog's positive button.
 */
package com.iflytek.dapian.app.views;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	final ProgressDialog3 dialog;

	PositiveClickListener(AlertDialogBuilder alertDialogBuilder,
			ProgressDialog3 progressDialog) {
		super();
		builder = alertDialogBuilder;
		dialog = progressDialog;
	}

	@Override
	public final void onClick(View view) {
		// Reads the builder's listener at click time with BUTTON_POSITIVE. The dialog is then
		// dismissed in every case, so the listener need not dismiss it.
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog,
					DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}
}
