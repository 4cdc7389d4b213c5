/*
 * Receives the result of the Sina login started by SinaShareClickListener and sets the left toggle
 * to match. Success turns the toggle on and stores the returned auth info in PlatformBindStore
 * under key "2", an error turns it off, and a cancel leaves it as it was.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Color;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.user.bind.PlatformBindStore;
import com.iflytek.social.ShareCallback;
import com.iflytek.social.bean.AuthInfo;
import com.umeng.socialize.bean.h;

final class SinaShareCallback
  implements ShareCallback
{
  final SinaShareClickListener clickListener;

  SinaShareCallback(SinaShareClickListener paramSinaShareClickListener)
  {
    this.clickListener = paramSinaShareClickListener;
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onError()
  {
    this.clickListener.activity.leftText.setTextColor(Color.parseColor("#B7B9CB"));
    this.clickListener.activity.leftText.setCompoundDrawablesWithIntrinsicBounds(this.clickListener.activity.getResources().getDrawable(R.drawable.ic_share_sina_off), null, null, null);
    // isUploading is the flag that LocalMvSaveCallback reads as the Sina choice.
    this.clickListener.activity.isUploading = false;
  }

  @Override
  public final void onSuccess(AuthInfo paramAuthInfo, h paramPlatform)
  {
    this.clickListener.activity.leftText.setTextColor(Color.parseColor("#ffffff"));
    this.clickListener.activity.leftText.setCompoundDrawablesWithIntrinsicBounds(this.clickListener.activity.getResources().getDrawable(R.drawable.ic_share_sina_on), null, null, null);
    this.clickListener.activity.isUploading = true;
    // A null auth info still turns the toggle on but records no binding.
    if (paramAuthInfo != null)
    {
      PlatformBindStore.getInstance().bindings.put("2", paramAuthInfo);
      PlatformBindStore.save();
    }
  }
}
