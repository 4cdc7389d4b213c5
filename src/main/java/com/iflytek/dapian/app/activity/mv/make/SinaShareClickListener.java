/*
 * Toggles Sina sharing on the upload screen. Turning it off always takes effect at once. Turning
 * it on takes effect at once only when ShareManager.isPlatformInstalled reports true; otherwise a
 * SocialLogin is started and SinaShareCallback sets the toggle later.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Color;
import android.view.View;

import com.iflytek.social.ShareManager;
import com.iflytek.social.SocialLogin;
import com.umeng.socialize.bean.h;
import com.iflytek.dapian.app.R;

final class SinaShareClickListener
  implements View.OnClickListener
{
  final UploadMvActivity activity;

  SinaShareClickListener(UploadMvActivity paramUploadMvActivity)
  {
    this.activity = paramUploadMvActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!this.activity.isUploading)
    {
      if (!ShareManager.isPlatformInstalled(this.activity, h.SINA))
      {
        // Returns without changing isUploading, so the toggle stays off until the login callback
        // reports success.
        new SocialLogin(this.activity).loginWithCallback(h.SINA, new SinaShareCallback(this));
        return;
      }
      this.activity.leftText.setTextColor(Color.parseColor("#ffffff"));
      this.activity.leftText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_share_sina_on), null, null, null);
      this.activity.isUploading = true;
      return;
    }
    // Reached only when the toggle was already on.
    this.activity.leftText.setTextColor(Color.parseColor("#B7B9CB"));
    this.activity.leftText.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources().getDrawable(R.drawable.ic_share_sina_off), null, null, null);
    this.activity.isUploading = false;
  }
}
