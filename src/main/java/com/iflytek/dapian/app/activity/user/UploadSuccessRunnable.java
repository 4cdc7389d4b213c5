/*
 * Finishes an avatar upload on the registration screen: it dismisses the dialog, reads poster and
 * showPoster from the JSON reply, and treats a missing or empty poster as failure.
 */
package com.iflytek.dapian.app.activity.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class UploadSuccessRunnable implements Runnable
{

    final UploadHeadCallback parent;

    final String url;

    UploadSuccessRunnable(UploadHeadCallback parent, String url)
    {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run()
    {
        CompleteRegisterActivity.dismissUploadDialog(parent.activity);
        String avatarUrl = null;
        String showAvatarUrl = null;
        JSONObject jsonObject = JSON.parseObject(url);
        if (jsonObject.containsKey("poster"))
        {
            avatarUrl = jsonObject.getString("poster");
        }
        if (jsonObject.containsKey("showPoster"))
        {
            showAvatarUrl = jsonObject.getString("showPoster");
        }
        // Only poster decides success; showPoster may still be null and is only passed to the
        // image loader for display.
        if (TextUtils.isEmpty(avatarUrl))
        {
            if (!NetworkUtils.isActiveNetworkConnected(parent.activity))
                ToastUtils.showToast("请检查你的网络,稍后重试!");
            else
                ToastUtils.showToast("上传失败,请稍后重试!");
        }
        else
        {
            ToastUtils.showToast("上传头像成功!");
            // poster, not showPoster, is stored as the activity's avatarUrl, while the image shown
            // uses showPoster.
            parent.activity.avatarUrl = avatarUrl;
            ImageLoader.getInstance().displayImage(showAvatarUrl, parent.activity.avatarView);
        }
    }
}
