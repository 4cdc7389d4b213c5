/*
 * Cancel listener for choice dialogs; it keeps the choice callback, fixes its data to null, and
 * its cancel handler acts on neither.
 */
package com.iflytek.dapian.app.utils;

import android.content.DialogInterface;

final class ChoiceCancelListener implements DialogInterface.OnCancelListener {
	
	final ChoiceCallback callback;
	final Object data;
	
	ChoiceCancelListener(ChoiceCallback callback) {
		this.callback = callback;
		this.data = null;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(callback != null) {
			// cancelling is not reported to the callback
		}
	}
	
}
