/*
 * Builds a TipDialog from the view_tip_5 layout and connects its notice text to
 * TipDialogClickListener.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

/**
 * 自定义提示框构造
 * 
 * 
 */
public final class TipDialogBuilder {
	private Context context;

	public TipDialogBuilder(Context context) {
		super();
		this.context = context;
	}

	public final TipDialog create() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TipDialog dialog = new TipDialog(context);
		View contentView = layoutInflater.inflate(R.layout.view_tip_5, null);
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.tipText = (TextView) contentView
				.findViewById(R.id.iknow_notice3);
		// A touch outside closes the dialog without going through the click listener, so the
		// preference flag is not recorded in that case.
		dialog.setCanceledOnTouchOutside(true);
		dialog.tipText
				.setOnClickListener(new TipDialogClickListener(this, dialog));

		return dialog;
	}

}
