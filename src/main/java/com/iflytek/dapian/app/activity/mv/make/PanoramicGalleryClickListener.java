/*
 * On tap, releases the shared MvPlayerView if the screen has one, opens PanoramicGalleryActivity
 * with the template's picture count, then calls a_2.a with a fixed key.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.gallery.PanoramicGalleryActivity;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.umeng.a.a_2;

final class PanoramicGalleryClickListener
  implements View.OnClickListener
{
  final TemplateInfoActivity activity;

  PanoramicGalleryClickListener(TemplateInfoActivity paramTemplateInfoActivity)
  {
    this.activity = paramTemplateInfoActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The release call is static, so this check decides only whether it runs, not which player is
    // released.
    if (this.activity.playerView != null)
      MvPlayerView.release();
    PanoramicGalleryActivity.start(this.activity, this.activity.template.getPicNum());
    a_2.a(MiguMvApplication.getInstance(), "L-0-10");
  }
}
