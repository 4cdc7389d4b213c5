/*
 * Click handler for ShareDialog's items and cancel button. Every click first dismisses the dialog,
 * and cancel stops there. For any other view, the integer tag set in the constructor selects the
 * platform passed to ShareManager.share, along with the dialog's title, URL, image, app name,
 * content and result listener.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

import com.umeng.socialize.bean.h;

final class ShareItemClickListener implements android.view.View.OnClickListener {

    final ShareDialog dialog;

    ShareItemClickListener(ShareDialog sharedialog) {
        dialog = sharedialog;
    }

    public final void onClick(View view) {
        if (view == dialog.cancelButton) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            int j = ((Integer) view.getTag()).intValue();
            // Tags 0 to 5 each share to one platform; tags 6 and 7 have no case, so those items
            // only dismiss the dialog.
            switch (j) {
                case 0:
                    dialog.shareHelper.share(h.WEIXIN, dialog.title, dialog.url,
                            dialog.imageUrl, dialog.appName, dialog.content,
                            dialog.shareResultListener);
                    return;
                case 1:
                    dialog.shareHelper.share(h.WEIXIN_CIRCLE, dialog.title,
                            dialog.url, dialog.imageUrl, dialog.appName,
                            dialog.content, dialog.shareResultListener);
                    return;
                case 2:
                    // The suffix is appended to the dialog's stored content, so it stays there
                    // until show sets the content again; tag 5 does the same.
                    dialog.content += " (来自@示例应用)";
                    dialog.shareHelper.share(h.TENCENT, dialog.title, dialog.url,
                            dialog.imageUrl, dialog.appName, dialog.content,
                            dialog.shareResultListener);
                    return;
                case 3:
                    dialog.shareHelper.share(h.QZONE, dialog.title, dialog.url,
                            dialog.imageUrl, dialog.appName, dialog.content,
                            dialog.shareResultListener);
                    return;
                case 4:
                    dialog.shareHelper.share(h.QQ, dialog.title, dialog.url,
                            dialog.imageUrl, dialog.appName, dialog.content,
                            dialog.shareResultListener);
                    return;
                case 5:
                    dialog.content += " (来自@示例应用)";
                    dialog.shareHelper.share(h.SINA, dialog.title, dialog.url,
                            dialog.imageUrl, dialog.appName, dialog.content,
                            dialog.shareResultListener);
                    return;
            }
        }
    }
}
