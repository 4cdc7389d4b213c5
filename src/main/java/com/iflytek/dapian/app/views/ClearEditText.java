/*
 * A text field that shows a clear icon at its right edge while it holds text, and empties itself
 * when a touch is released over that icon. The constructor registers the field as its own focus
 * listener and text watcher, so both focus changes and edits decide whether the icon is visible.
 * After suppressClear, later focus and text events keep the icon hidden.
 */
package com.iflytek.dapian.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.iflytek.dapian.app.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {

	private Drawable clearIcon;

	private boolean clearSuppressed = false; 

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Uses a right drawable given in XML, or falls back to the app's clear drawable. The
		// bounds must be set here because setCompoundDrawables draws with the drawable's own
		// bounds rather than its intrinsic size.
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.clear);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);

		setOnFocusChangeListener(this);

		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The right drawable is non-null only while the icon is shown, so taps do nothing while it
		// is hidden. The hit zone is the icon's intrinsic width just left of the right padding;
		// for example, width 300, padding 10 and icon 40 accept x between 250 and 290.
		if (getCompoundDrawables()[2] != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				boolean clearVisible = (event.getX() > (getWidth()
						- getPaddingRight() - clearIcon.getIntrinsicWidth()))
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (clearVisible) {
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Shows or hides the clear icon on the right side.
	 */
	private void setClearIconVisible(boolean visible) {
		Drawable draw = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], draw, getCompoundDrawables()[3]);
		setCompoundDrawablePadding(4);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus alone does not show the icon: the field must also be non-empty and not suppressed.
		setClearIconVisible(!clearSuppressed && hasFocus && getText().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!clearSuppressed) {
			setClearIconVisible(s.length() > 0);
		} else
			setClearIconVisible(false);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Takes effect on the next focus or text change; an icon already showing stays until then.
	 */
	public final void suppressClear() {
		clearSuppressed = true;
	}

	/** Masks the text as a password field does (the show-password checkboxes switch the transformation). */
	public final void enablePasswordMode() {
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

}
