/*
 * Records that the tip was acknowledged, then closes it.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class TipDialogClickListener implements View.OnClickListener {

	final TipDialogBuilder builder;
	final TipDialog dialog;

	TipDialogClickListener(TipDialogBuilder alertDialogBuilder,
			TipDialog progressDialog) {
		super();
		builder = alertDialogBuilder;
		dialog = progressDialog;
	}

	@Override
	public final void onClick(View view) {
		// Stores true under "corp_image_tip_flag" in shared preferences through the application
		// instance before dismissing. The builder reference is kept but never read.
		SharedPrefsHelper.getInstance(MiguMvApplication.getInstance())
				.putBoolean("corp_image_tip_flag", true);
		dialog.dismiss();
	}
}
