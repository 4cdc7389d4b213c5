/*
 * Callback for choice dialogs: a picked item index, or a toggle state.
 */
package com.iflytek.dapian.app.utils;

public interface ChoiceCallback {
	public void onItemSelected(int index);
	public void onToggled(boolean on);
}
