/*
 * Runs on the registration screen's handler after an upload error: it dismisses the upload dialog
 * and toasts that the avatar upload failed.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.utils.ToastUtils;

final class UploadFailRunnable implements Runnable
{
    final UploadHeadCallback parent;

    UploadFailRunnable(UploadHeadCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        CompleteRegisterActivity.dismissUploadDialog(parent.activity);
        ToastUtils.showToast("上传头像失败，请稍后重试!");
    }
}
