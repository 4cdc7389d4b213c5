/*
 * Keeps the feedback input within 140 units, as measured by
 * SuggestionFeedbackActivity.countWeightedLength. After each edit it trims characters before the
 * cursor, then refreshes the activity's word count.
 */
package com.iflytek.dapian.app.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditText字数限制
 */
final class LengthLimitWatcher implements TextWatcher {

	final SuggestionFeedbackActivity activity;
	private int selectionStart, selectionEnd;

	LengthLimitWatcher(SuggestionFeedbackActivity sfa) {
		this.activity = sfa;
	}

	@Override
	public final void afterTextChanged(final Editable arg0) {
		selectionStart = activity.contentInput.getSelectionStart();
		selectionEnd = activity.contentInput.getSelectionEnd();
		// 先去掉监听器
		activity.contentInput.removeTextChangedListener(activity.textWatcher);
		while (SuggestionFeedbackActivity.countWeightedLength(arg0.toString()) > 140L) {
			// Each pass deletes the character just before the cursor and moves both selection ends
			// back by one. For example, with the cursor at 142 it deletes index 141 and leaves the
			// cursor at 141. Passes repeat until the weighted length is at most 140.
			arg0.delete(--selectionStart, selectionEnd--);
		}
		// 恢复光标的位置
		activity.contentInput.setSelection(selectionStart);
		// 恢复监听器
		activity.contentInput.addTextChangedListener(activity.textWatcher);
		activity.updateWordCount();
	}

	@Override
	public final void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}

	@Override
	public final void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}
}
