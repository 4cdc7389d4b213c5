/*
 * On tap, releases the shared MvPlayerView when the screen has a player, opens SelectSongActivity
 * with the template's song ids, then calls a_2.a with a fixed key.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.umeng.a.a_2;

final class SelectSongClickListener
  implements View.OnClickListener
{
  final TemplateInfoActivity activity;

  SelectSongClickListener(TemplateInfoActivity paramTemplateInfoActivity)
  {
    this.activity = paramTemplateInfoActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.playerView != null)
      MvPlayerView.release();
    // The template must already be loaded; a null template throws here.
    SelectSongActivity.start(this.activity, this.activity.template.getSongIds());
    a_2.a(MiguMvApplication.getInstance(), "L-0-07");
  }
}
