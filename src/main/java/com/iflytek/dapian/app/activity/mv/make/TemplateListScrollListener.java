/*
 * Asks TemplateListActivity for more templates of the current classifyName when the list nears its
 * end.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.widget.AbsListView;

final class TemplateListScrollListener
  implements AbsListView.OnScrollListener
{
  final TemplateListActivity activity;

  TemplateListScrollListener(TemplateListActivity paramTemplateListActivity)
  {
    this.activity = paramTemplateListActivity;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // For example, with first visible 35, 6 visible and 50 items, 41 is greater than 40, so a load
    // is requested, and this happens on every scroll callback in that range.
    if (paramInt1 + paramInt2 > paramInt3 - 10)
      this.activity.loadTemplates(this.activity.classifyName);
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
