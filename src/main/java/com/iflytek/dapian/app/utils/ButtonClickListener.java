/*
 * Reports a dialog button's index and the attached data to a callback, then dismisses the dialog.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final DialogClickCallback callback;
	final Dialog dialog;
	final Object data;
	final boolean dismissOnClick = true;
	
	ButtonClickListener(DialogClickCallback callback, Dialog dialog, Object data) {
		this.callback = callback;
		this.dialog = dialog;
		this.data = data;
	}
	
	@Override
	public final void onClick(View v) {
		// The button's tag must be an Integer index, else the cast or unboxing throws.
		if(callback != null) callback.onItemClick(dialog, (Integer)v.getTag(), data);
		if(dismissOnClick) dialog.dismiss();
	}
}
