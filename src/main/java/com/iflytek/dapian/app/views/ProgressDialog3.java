/*
 * Progress dialog whose label and bar are assigned by AlertDialogBuilder.create. It updates both
 * together and changes how the back and search keys behave.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.dapian.app.R;

/**
 * 进度框封装
 * 
 */
public final class ProgressDialog3 extends Dialog {

	public ProgressDialog3(Context context) {
		super(context, R.style.dialog);
	}

	TextView percentText;
	ProgressBar progressBar;

	protected Dismissable2 dismissHandler;

	private BackPressInterceptor backInterceptor;

	public final void setProgress(int percent) {
		// Values outside 0 to 100 are dropped without any change, so setProgress(150) does
		// nothing. The null checks cover dialogs built without those views.
		if (percent >= 0 && 100 >= percent) {
			if (null != this.percentText) {
				this.percentText.setText(percent + "%");
			}
			if (null != this.progressBar) {
				this.progressBar.setProgress(percent);
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back gets default handling only when an interceptor allows it. Otherwise it
			// dismisses only when dismissHandler is set, and the key is consumed either way.
			if (this.backInterceptor != null
					&& this.backInterceptor.canDismiss()) {
				return super.onKeyDown(keyCode, keyEvent);
			} else if (this.dismissHandler != null) {
				dismiss();
			}
			return true;
		// The search key is consumed so it cannot act over the dialog.
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		default:
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

}
