/*
 * Builds a ProgressDialog3 that shows a title, a percentage label with a progress bar, and up to
 * two buttons. create() inflates the layout and copies the builder's state into it. It also
 * attaches PositiveClickListener and NegativeClickListener, which read this builder's listener
 * fields when a button is clicked, not when the dialog is built. Clear or set state before calling
 * create(), because each call builds a new dialog from the current fields.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

/**
 * 自定义进度框构造
 * 
 * 
 */
public final class AlertDialogBuilder {
	private Context context;

	private String positiveText;
	private String negativeText;

	/**
	 * Package-visible so PositiveClickListener can read it at click time; if it is null, clicking
	 * only dismisses the dialog.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String title;

	/**
	 * Starting percentage written to both the label and the bar in create(), so 0 shows "0%" and
	 * an empty bar.
	 */
	private int progress;

	public AlertDialogBuilder(Context context) {
		super();
		this.context = context;
	}

	public final AlertDialogBuilder resetProgress() {
		this.progress = 0;
		return this;
	}

	public final AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final AlertDialogBuilder clearPositiveButton() {
		positiveText = null;
		positiveListener = null;
		return this;
	}

	public final AlertDialogBuilder clearNegativeButton() {
		negativeText = null;
		negativeListener = null;
		return this;
	}

	public final ProgressDialog3 create() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ProgressDialog3 dialog = new ProgressDialog3(context);
		View contentView = layoutInflater.inflate(R.layout.view_progress_3, null);
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.percentText = (TextView) contentView
				.findViewById(R.id.progress_text);
		dialog.percentText.setText(progress + "%");
		dialog.progressBar = ((ProgressBar) contentView
				.findViewById(R.id.notification_bar));
		dialog.progressBar.setProgress(progress);
		dialog.setOnDismissListener(new DismissListener(this));
		if (title != null) {
			((TextView) contentView.findViewById(R.id.dialog_title_text))
					.setText(title);
		}
		// A button is hidden only when it has neither text nor listener. Hiding either button also
		// hides the shared divider.
		if (positiveText == null && positiveListener == null) {
			contentView.findViewById(R.id.vertical_divider).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.positive_button).setVisibility(
					View.GONE);
		} else {
			// The default label is written back into the field, so later create() calls on this
			// builder reuse it and the button panel check below sees it as non-null.
			if (positiveText == null) {
				positiveText = context
						.getString(R.string.alert_dialog_positive_button);
			}
			((TextView) contentView.findViewById(R.id.positive_button))
					.setText(positiveText);
			((TextView) contentView.findViewById(R.id.positive_button))
					.setOnClickListener(new PositiveClickListener(this, dialog));
		}

		if (negativeText == null && negativeListener == null) {
			contentView.findViewById(R.id.vertical_divider).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.negative_button).setVisibility(
					View.GONE);
		} else {
			if (negativeText == null) {
				negativeText = context
						.getString(R.string.alert_dialog_negative_button);
			}
			((TextView) contentView.findViewById(R.id.negative_button))
					.setText(negativeText);
			((TextView) contentView.findViewById(R.id.negative_button))
					.setOnClickListener(new NegativeClickListener(this, dialog));
		}

		// Both texts stay null only when both buttons were hidden above, so the whole panel is
		// removed and no empty strip remains.
		if (positiveText == null && negativeText == null) {
			contentView.findViewById(R.id.button_panel).setVisibility(
					View.GONE);
		}
		dialog.setContentView(contentView);
		return dialog;
	}

}
