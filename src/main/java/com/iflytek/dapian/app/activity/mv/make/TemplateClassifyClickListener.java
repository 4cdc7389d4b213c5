/*
 * Opens the template list for the third entry of the loaded themes list; themes must hold at least
 * three entries or get(2) throws.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.Theme;

final class TemplateClassifyClickListener
  implements View.OnClickListener
{
  final TemplateClassifyListActivity activity;

  TemplateClassifyClickListener(TemplateClassifyListActivity paramTemplateClassifyListActivity)
  {
    this.activity = paramTemplateClassifyListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    TemplateListActivity.start(((Theme)this.activity.themes.get(2)).getName(), this.activity);
  }
}
