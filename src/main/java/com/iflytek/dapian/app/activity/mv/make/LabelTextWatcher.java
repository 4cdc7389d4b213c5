/*
 * Forwards every finished edit of the label input to AddCustomLabelActivity.searchLabels with the
 * whole current text, so each keystroke starts a new search. The before-change and on-change
 * callbacks do nothing.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.text.Editable;
import android.text.TextWatcher;

final class LabelTextWatcher
  implements TextWatcher
{
  final AddCustomLabelActivity activity;

  LabelTextWatcher(AddCustomLabelActivity paramAddCustomLabelActivity)
  {
    this.activity = paramAddCustomLabelActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // An emptied field still triggers a search, with an empty string.
    AddCustomLabelActivity.searchLabels(this.activity, paramEditable.toString());
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
