/*
 * Opens the template list for the tapped entry of moreThemes, using the row id as the index.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.domain.mv.Theme;

final class TemplateClassifyItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TemplateClassifyListActivity activity;

  TemplateClassifyItemClickListener(TemplateClassifyListActivity paramTemplateClassifyListActivity)
  {
    this.activity = paramTemplateClassifyListActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A negative id matches no entry, so taps on such rows are ignored.
    if (paramLong >= 0L)
      TemplateListActivity.start(((Theme)this.activity.moreThemes.get((int)paramLong)).getName(), this.activity);
  }
}
