package com.iflytek.dapian.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar, under the class name its layout uses.
 */
public class SeekBarEx extends SeekBar {

	public SeekBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
