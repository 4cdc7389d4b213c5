/*
 * Calls AddSeatActivity.searchSeats with the whole box text after every edit. The before-change
 * and during-change callbacks do nothing.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.text.Editable;
import android.text.TextWatcher;

final class SeatSearchTextWatcher implements TextWatcher {
	final AddSeatActivity activity;

	SeatSearchTextWatcher(AddSeatActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		AddSeatActivity.searchSeats(this.activity, editable.toString());
	}

	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}
}
