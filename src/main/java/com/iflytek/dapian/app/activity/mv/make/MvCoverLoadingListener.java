/*
 * Shows one loaded cover bitmap twice on the upload screen. A blurred, mostly transparent copy
 * fills coverImage as a backdrop, and the sharp original fills thumbnailImage. The cancel, failure
 * and start callbacks do nothing, so after a failure both views keep what they had.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.ld.helper.BlurHelper;

final class MvCoverLoadingListener
  implements ImageLoadingListener
{
  final UploadMvActivity activity;

  MvCoverLoadingListener(UploadMvActivity paramUploadMvActivity)
  {
    this.activity = paramUploadMvActivity;
  }

  @Override
  public final void onLoadingCancelled(String paramString, View paramView)
  {
  }

  @Override
  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    Bitmap localBitmap = BlurHelper.getInstance().blur(paramBitmap, 4.0F);
    BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
    // An alpha of 50 out of 255 leaves the blurred copy about one fifth opaque.
    localBitmapDrawable.setAlpha(50);
    this.activity.coverImage.setImageDrawable(localBitmapDrawable);
    this.activity.thumbnailImage.setImageBitmap(paramBitmap);
  }

  @Override
  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  @Override
  public final void onLoadingStarted(String paramString, View paramView)
  {
  }
}
