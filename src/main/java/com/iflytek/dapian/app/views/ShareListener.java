/*
 * Share result listener for ShareDialog that relays both callbacks to the dialog's optional
 * shareListener. A result with response code 200 is relayed and also counted through countShare;
 * results with other codes are dropped.
 */
package com.iflytek.dapian.app.views;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

final class ShareListener implements com.umeng.socialize.b.b.e {

    final ShareDialog dialog;

    ShareListener(ShareDialog sharedialog) {
        dialog = sharedialog;
    }

    public final void a() {
        if (dialog.shareListener != null)
            dialog.shareListener.a();
    }

    public final void a(h platform, int responseCode,
                        n obj) {
        if (responseCode == 200) {
            if (dialog.shareListener != null)
                dialog.shareListener.a(platform, responseCode, obj);
            ShareDialog.countShare(dialog.mvId);
        }
    }

}
