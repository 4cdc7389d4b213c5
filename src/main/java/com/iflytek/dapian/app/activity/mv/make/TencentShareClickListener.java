/*
 * Toggles Tencent sharing on the upload screen. Turning it off always takes effect at once.
 * Turning it on takes effect at once only when ShareManager.isPlatformInstalled reports true;
 * otherwise a SocialLogin is started and TencentShareCallback sets the toggle later.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Color;
import android.view.View;

import com.iflytek.social.ShareManager;
import com.iflytek.social.SocialLogin;
import com.umeng.socialize.bean.h;
import com.iflytek.dapian.app.R;

final class TencentShareClickListener
  implements View.OnClickListener
{
  final UploadMvActivity activity;

  TencentShareClickListener(UploadMvActivity paramUploadMvActivity)
  {
    this.activity = paramUploadMvActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!this.activity.isShared)
    {
      if (!ShareManager.isPlatformInstalled(this.activity, h.TENCENT))
      {
        // Returns without changing isShared, so the toggle stays off until the login callback
        // reports success.
        new SocialLogin(this.activity).loginWithCallback(h.TENCENT, new TencentShareCallback(this));
        return;
      }
      this.activity.rightText.setTextColor(Color.parseColor("#ffffff"));
      this.activity.rightText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_share_tencent_on), null, null, null);
      this.activity.isShared = true;
      return;
    }
    // Reached only when the toggle was already on.
    this.activity.rightText.setTextColor(Color.parseColor("#B7B9CB"));
    this.activity.rightText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_share_tencent_off), null, null, null);
    this.activity.isShared = false;
  }
}
