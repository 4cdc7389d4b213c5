/*
 * Receives a dialog button click with the dialog, button index and caller's data.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;

public interface DialogClickCallback {
	public void onItemClick(Dialog paladin, int index, Object data);
}
