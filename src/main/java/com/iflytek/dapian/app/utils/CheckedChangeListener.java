/*
 * Passes each checked-state change of a compound button to the choice callback's toggle method.
 */
package com.iflytek.dapian.app.utils;

import android.app.Dialog;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ChoiceCallback callback;
	final Dialog dialog;
	
	CheckedChangeListener(ChoiceCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The callback must be non-null, since it is called without a check.
		callback.onToggled(isChecked);
	}
	
}
