package com.iflytek.dapian.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the face input dialog. When the window shrinks for the soft keyboard, the listener gets
 * the previous and the new keyboard height, taken as how far the layout is below its tallest
 * height so far.
 */
public class ResizeLayout extends LinearLayout {
	private ScrollListener resizeListener;
	private int fullHeight;
	private int keyboardHeight;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnResizeListener(ScrollListener listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.fullHeight = Math.max(this.fullHeight, h);
		int previous = this.keyboardHeight;
		this.keyboardHeight = this.fullHeight - h;
		if (this.resizeListener != null) {
			this.resizeListener.onScrolled(previous, this.keyboardHeight);
		}
	}
}
