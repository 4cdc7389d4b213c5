/*
 * Forwards upload events for a form id to MyMvsFragment, which looks up the matching uploading
 * item and updates its row; a failure also shows a network toast when no connection is active.
 */
package com.iflytek.dapian.app.fragment;

import com.iflytek.dapian.app.upload.UploadListener;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;

final class MyMvsCallback implements UploadListener {

    final MyMvsFragment fragment;

    MyMvsCallback(MyMvsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUploadStart(String formId) {
        fragment.updateUploadStart(fragment.findUploadingMv(formId));

    }

    @Override
    public final void onUploadProgress(String formId, int p) {
        fragment.updateUploadProgress(fragment.findUploadingMv(formId), p);// 上传进度

    }

    @Override
    public final void onUploadFailed(String formId) {
        if (!NetworkUtils.isActiveNetworkConnected(fragment.getFragmentActivity())) {
            ToastUtils.showToast("\u8bf7\u6c42\u5931\u8d25:\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc!");
        }
        fragment.updateUploadFailed(fragment.findUploadingMv(formId));// 发送失败

    }

    @Override
    public final void onUploadSuccess(String formId) {
        // The fragment's loaded flag picks the branch: when it is false the list is reloaded and
        // scrolled to the top after layout; when it is true the reload is skipped and the flag is
        // cleared for the next success.
        if (!fragment.loaded) {
            fragment.listView.post(new ScrollTopRunnable(this));
            fragment.reload();
        } else {
            fragment.loaded = false;
        }
        fragment.updateUploadComplete(fragment.findUploadingMv(formId));// 发送成功

    }
}
