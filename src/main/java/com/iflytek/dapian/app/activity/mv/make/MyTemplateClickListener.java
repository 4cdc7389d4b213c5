/*
 * Opens MyTemplateListActivity from the template list screen on tap, passing only the activity as
 * context and keeping no state.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class MyTemplateClickListener
  implements View.OnClickListener
{
  final TemplateListActivity activity;

  MyTemplateClickListener(TemplateListActivity paramTemplateListActivity)
  {
    this.activity = paramTemplateListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    MyTemplateListActivity.start(this.activity);
  }
}
