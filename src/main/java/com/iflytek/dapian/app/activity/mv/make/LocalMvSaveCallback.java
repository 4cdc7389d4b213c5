/*
 * Runs once the data-traffic check allows an upload. It builds a LocalMv record from the upload
 * screen's fields, saves it to the local database, hands it to UploadManager and opens the home
 * screen on its my-mv tab. The record is stored before the upload starts. A denied check does
 * nothing, which leaves the user on the upload screen.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.text.TextUtils;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.upload.UploadManager;
import com.iflytek.dapian.app.utils.DataTrafficListener;
import com.iflytek.dapian.app.utils.DbHelper;

final class LocalMvSaveCallback
  implements DataTrafficListener
{
  final UploadClickListener clickListener;

  LocalMvSaveCallback(UploadClickListener paramUploadClickListener)
  {
    this.clickListener = paramUploadClickListener;
  }

  @Override
  public final void onAllowed()
  {
    LocalMv localLocalMv = new LocalMv();
    // Needs a logged-in user; UploadClickListener installs this callback only after
    // UserManager.isLogin() returns true.
    localLocalMv.setUid(UserManager.getInstance().getCurrentUser().getId());
    localLocalMv.setMtid(this.clickListener.activity.templateUuid);
    localLocalMv.setSid(this.clickListener.activity.songUuid);
    localLocalMv.setTags(this.clickListener.activity.labels);
    localLocalMv.setGisTags(this.clickListener.activity.gisLabel);
    localLocalMv.setLat(this.clickListener.activity.lat);
    localLocalMv.setLng(this.clickListener.activity.lng);
    localLocalMv.setImagePaths(this.clickListener.activity.imagePaths);
    localLocalMv.setStatus(1);
    String str = this.clickListener.activity.descriptionEdit.getText().toString();
    // An empty description falls back to the input's hint text.
    if (TextUtils.isEmpty(str))
      str = this.clickListener.activity.descriptionEdit.getHint().toString();
    localLocalMv.setDescription(str);
    // The uuid and the start time come from two separate clock reads, so they can differ slightly.
    localLocalMv.setUuid("local_" + System.currentTimeMillis());
    localLocalMv.setStartTimeStamp(System.currentTimeMillis());
    localLocalMv.setCity(this.clickListener.activity.city);
    // 3 = Tencent and Sina, 2 = Tencent only, 1 = Sina only, 0 = none
    int i = 0;
    // For example, with the Tencent toggle on and the Sina toggle off, isShared is true and
    // isUploading is false, which gives 2.
    if ((this.clickListener.activity.isShared) && (this.clickListener.activity.isUploading))
      i = 3;
    else if ((this.clickListener.activity.isShared) && (!this.clickListener.activity.isUploading))
      i = 2;
    else if ((!this.clickListener.activity.isShared) && (this.clickListener.activity.isUploading))
      i = 1;
    localLocalMv.setSnsSetting(i);
    DbHelper.db.save(localLocalMv);
    UploadManager.getInstance().startUpload(localLocalMv);
    HomeActivity.startHomeWithTag(this.clickListener.activity, R.id.my_mv);
  }

  @Override
  public final void onDenied()
  {
  }
}
