/*
 * Click handler for UpdateDialog's two buttons; the dialog is dismissed before either button is
 * handled. On a forced update the negative button exits the app; otherwise it stores or clears the
 * remind choice. The positive button offers a cached APK for install or starts a download.
 */
package com.iflytek.dapian.app.views;

import android.view.View;

import com.iflytek.dapian.app.config.CacheDirs;
import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

import java.io.File;

final class UpdateButtonListener implements View.OnClickListener {

    final UpdateDialog dialog;

    UpdateButtonListener(UpdateDialog updatedialog) {
        dialog = updatedialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        if (view == dialog.negativeButton) {
            if (dialog.forceUpdate)
                UpdateDialog.killApp();
            else {
                // A stored result makes UpdateDialog.show skip this same version later unless its
                // flag is true; removing it lets the next check prompt again.
                if (dialog.remindCheckBox.isChecked()) {
                    SharedPrefsHelper.getInstance(dialog.getContext())
                            .putObject(dialog.versionInfo);
                } else {
                    SharedPrefsHelper.getInstance(dialog.getContext())
                            .remove(CheckVersionResult.class.getName());
                }
            }
        } else if (view == dialog.positiveButton) {
            dialog.dismiss();
            // The cache name is the MD5 of the download URL plus .apk inside transientDir, so one
            // URL maps to one file.
            File cacheApk = new File((new StringBuilder(
                    CacheDirs.transientDir)).append(
                    DisplayHelper
                            .md5(dialog.versionInfo.downloadUrl))
                    .append(".apk").toString());
            if (cacheApk.exists()) {
                UpdateDialog.askInstallDownloaded(dialog, cacheApk, dialog.versionInfo);
                return;
            }
            UpdateDialog.startDownload(dialog, dialog.versionInfo);
        }
    }
}
