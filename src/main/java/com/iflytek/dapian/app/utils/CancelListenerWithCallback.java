/*
 * Cancel listener set by the plain message dialog; it stores the given callback and data, and its
 * cancel handler acts on neither.
 */
package com.iflytek.dapian.app.utils;

import android.content.DialogInterface;

final class CancelListenerWithCallback implements DialogInterface.OnCancelListener {
	
	final DialogClickCallback callback;
	final Object data;
	
	CancelListenerWithCallback(DialogClickCallback callback, Object data) {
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
