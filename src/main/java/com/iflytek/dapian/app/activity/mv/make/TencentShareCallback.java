/*
 * Receives the result of the Tencent login started by TencentShareClickListener and sets the right
 * toggle to match. Success turns the toggle on and stores the returned auth info in
 * PlatformBindStore under key "3", an error turns it off, and a cancel leaves it as it was.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Color;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.bind.PlatformBindStore;
import com.iflytek.social.ShareCallback;
import com.iflytek.social.bean.AuthInfo;
import com.umeng.socialize.bean.h;

final class TencentShareCallback
  implements ShareCallback
{
  final TencentShareClickListener clickListener;

  TencentShareCallback(TencentShareClickListener paramTencentShareClickListener)
  {
    this.clickListener = paramTencentShareClickListener;
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onError()
  {
    this.clickListener.activity.rightText.setTextColor(Color.parseColor("#B7B9CB"));
    this.clickListener.activity.rightText.setCompoundDrawablesWithIntrinsicBounds(this.clickListener.activity.getResources().getDrawable(R.drawable.ic_share_tencent_off), null, null, null);
    // isShared is the flag that LocalMvSaveCallback reads as the Tencent choice.
    this.clickListener.activity.isShared = false;
  }

  @Override
  public final void onSuccess(AuthInfo paramAuthInfo, h paramPlatform)
  {
    this.clickListener.activity.rightText.setTextColor(Color.parseColor("#ffffff"));
    this.clickListener.activity.rightText.setCompoundDrawablesWithIntrinsicBounds(this.clickListener.activity.getResources().getDrawable(R.drawable.ic_share_tencent_on), null, null, null);
    this.clickListener.activity.isShared = true;
    // A null auth info still turns the toggle on but records no binding.
    if (paramAuthInfo != null)
    {
      PlatformBindStore.getInstance().bindings.put("3", paramAuthInfo);
      PlatformBindStore.save();
    }
  }
}
