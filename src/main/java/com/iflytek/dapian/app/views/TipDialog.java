/*
 * Dialog in the dialog_will style; TipDialogBuilder assigns and wires tipText.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

/**
 * 自定义提示框
 */
public final class TipDialog extends Dialog {

	public TipDialog(Context context) {
		super(context, R.style.dialog_will);
	}

	TextView tipText;

}
