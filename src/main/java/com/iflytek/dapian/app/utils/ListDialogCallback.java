package com.iflytek.dapian.app.utils;

/**
 * Told which row of a DialogHelper list dialog was tapped; the cancel row reports nothing.
 */
public interface ListDialogCallback {
	void onSelected(int position, Object tag);
}
