/*
 * Lets the upload screen's close control hand all closing work to
 * UploadMvActivity.finishWithAnalytics, keeping no state of its own.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final UploadMvActivity activity;

  CloseClickListener(UploadMvActivity paramUploadMvActivity)
  {
    this.activity = paramUploadMvActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finishWithAnalytics();
  }
}
