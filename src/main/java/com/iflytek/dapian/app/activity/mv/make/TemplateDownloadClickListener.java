/*
 * Starts a template download when a row's download button is tapped, passing the application
 * context rather than the activity.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.DownloadManager;

final class TemplateDownloadClickListener
  implements View.OnClickListener
{
  final TemplateListActivity activity;

  TemplateDownloadClickListener(TemplateListActivity paramTemplateListActivity)
  {
    this.activity = paramTemplateListActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The button's tag must be an Integer index into templates, or this cast fails.
    int i = ((Integer)paramView.getTag()).intValue();
    DownloadManager.getInstance().downloadTemplate(this.activity.getApplicationContext(), (Template)this.activity.templates.get(i));
  }
}
