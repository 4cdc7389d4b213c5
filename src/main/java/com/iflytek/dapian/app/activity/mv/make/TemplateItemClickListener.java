/*
 * Opens the detail screen for a tapped template only when DownloadManager already holds a finished
 * download for it. Any other tap, including one on a template that was never downloaded, is
 * ignored.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;

final class TemplateItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TemplateListActivity activity;

  TemplateItemClickListener(TemplateListActivity paramTemplateListActivity)
  {
    this.activity = paramTemplateListActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row id indexes templates.
    Template localTemplate = (Template)this.activity.templates.get((int)paramLong);
    // Downloads are keyed by the template uuid followed by "_template".
    Download localDownload = (Download)DownloadManager.getInstance().getDownload(localTemplate.getUuid() + "_template");
    // Only fully downloaded templates (status 600) can be opened
    if ((localDownload != null) && (600 == localDownload.getStatus()))
      TemplateInfoActivity.start(this.activity, localTemplate.getUuid());
  }
}
