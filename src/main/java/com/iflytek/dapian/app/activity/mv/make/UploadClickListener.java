/*
 * Handles the upload button. A logged-in user gets the data-traffic check, whose allowed result
 * runs LocalMvSaveCallback, and any other user is sent to log in.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.statistics.StatisticsAgent;
import com.iflytek.dapian.app.utils.DataTrafficDialog;
import com.umeng.a.a_2;

final class UploadClickListener
  implements View.OnClickListener
{
  final UploadMvActivity activity;

  UploadClickListener(UploadMvActivity paramUploadMvActivity)
  {
    this.activity = paramUploadMvActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (UserManager.getInstance().isLogin())
    {
      // The listener is set before checkNetworkAndPrompt runs, so the check has it in place when
      // it reports.
      DataTrafficDialog.getInstance().setListener(new LocalMvSaveCallback(this));
      DataTrafficDialog.getInstance().checkNetworkAndPrompt(this.activity);
      a_2.a(MiguMvApplication.getInstance(), "L-0-22");
      // Records the time elapsed since the application's launchTime under a fixed key.
      StatisticsAgent.onEventDuration("L-0-00", System.currentTimeMillis() - MiguMvApplication.getInstance().launchTime);
      return;
    }
    UserManager.getInstance().login(false);
  }
}
