package com.iflytek.dapian.app.datepick;

import java.util.Calendar;

/**
 * Gets the date confirmed in the picker.
 */
public interface DateCallback {
	void onDateSelected(Calendar calendar);
}
