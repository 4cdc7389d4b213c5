/*
 * Reacts to third-party authorization progress for BindThirdPlatformActivity: it shows a progress
 * dialog on start and refreshes the list on success or failure, adding a toast on failure.
 */
package com.iflytek.dapian.app.activity.setting;

import com.iflytek.dapian.app.activity.user.bind.BindCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

// 第三方平台授权回调
final class ThirdPlatformAuthCallback implements BindCallback {
    final BindThirdPlatformActivity activity;

    ThirdPlatformAuthCallback(BindThirdPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The progress dialog is created when no dialog exists or the existing one is hidden.
        if (activity.dialog == null || !activity.dialog.isShowing()) {
            activity.createDialog("正在请求授权，请稍候...", false, null);
        }
    }

    @Override
    public final void onSuccess() {
        activity.onRefresh();
    }

    @Override
    public final void onFailure() {
        // The refresh runs on failure as well as success, before the toast.
        activity.onRefresh();
        ToastUtils.showToast("授权失败");
    }
}
