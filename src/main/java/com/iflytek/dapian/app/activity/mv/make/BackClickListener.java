/*
 * Closes the template detail screen when its back control is tapped. It then calls a_2.a with the
 * application and a fixed event key.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.umeng.a.a_2;

final class BackClickListener
  implements View.OnClickListener
{
  final TemplateInfoActivity activity;

  BackClickListener(TemplateInfoActivity paramTemplateInfoActivity)
  {
    this.activity = paramTemplateInfoActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
    a_2.a(MiguMvApplication.getInstance(), "L-0-11");
  }
}
