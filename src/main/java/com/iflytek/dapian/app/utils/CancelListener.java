/*
 * Cancel listener for the buttons dialog; it stores a callback and data object, and its cancel
 * handler acts on neither.
 */
package com.iflytek.dapian.app.utils;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	
	final DialogClickCallback callback;
	final Object data;
	
	CancelListener(DialogClickCallback callback, Object data) {
		this.callback = callback;
		this.data = data;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(callback != null) {
			// cancelling is not reported to the callback
		}
	}
}
