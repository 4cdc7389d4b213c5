/*
 * Reports an avatar upload on the profile screen. Progress goes to the upload dialog as a
 * percentage, and an error dismisses the dialog with a toast. On completion it parses the JSON
 * reply, keeps its showPoster value as avatarUrl for the later profile save, and shows the local
 * photo file in the avatar view.
 */
package com.iflytek.dapian.app.activity.user;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.domain.user.UploadHeadRunner.UploadHeadListener;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UploadAvatarListener implements UploadHeadListener
{

    final UserInfomationActivity activity;

    UploadAvatarListener(UserInfomationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress)
    {
        // progress is a fraction, so 0.42 becomes 42.
        this.activity.uploadDialog.setProgress((int) (progress * 100));
    }

    @Override
    public void onError()
    {
        this.activity.uploadDialog.dismiss();
        ToastUtils.showToastOnUiThread(this.activity, "头像上传失败！");
    }

    @Override
    public void onComplete(String url)
    {
        this.activity.uploadDialog.dismiss();
        ToastUtils.showToastOnUiThread(this.activity, "头像上传成功！");
        JSONObject.parseObject(url).getString("poster");
        this.activity.avatarUrl=  JSONObject.parseObject(url).getString("showPoster");//用于提交时上传
        ImageLoader.getInstance().displayImage("file://" + this.activity.photoPath, this.activity.avatarView, UserInfomationActivity.defaultAvatarOptions);
    }

}
