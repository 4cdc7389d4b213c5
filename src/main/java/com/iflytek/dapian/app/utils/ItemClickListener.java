/*
 * Reports a clicked item's index to a choice callback, then always dismisses the dialog; the view
 * tag must hold an Integer index.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	
	final ChoiceCallback callback;
	final Dialog dialog;
	final Object data;
	final boolean dismissOnClick = true;
	
	ItemClickListener(ChoiceCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
		this.data = null;
	}
	
	@Override
	public final void onClick(View v) {
		if(callback != null) callback.onItemSelected((Integer)v.getTag());
		if(dismissOnClick) dialog.dismiss();
	}
	
}
