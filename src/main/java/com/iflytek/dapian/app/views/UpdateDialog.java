/*
 * Update prompt for a CheckVersionResult. show decides whether to prompt, and whether the update
 * is forced, by comparing the installed version name with minSupport. UpdateButtonListener handles
 * the buttons and calls back into the static helpers here. A download shows a ProgressDialog2,
 * whose cancel goes through CancelListener, and runs a DownloadTask. A cached APK is opened with
 * the system package installer, and a forced update ends the process through killApp.
 */
package com.iflytek.dapian.app.views;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

import java.io.File;

public final class UpdateDialog extends Dialog {
    private TextView descText;
    Button positiveButton;

    Button negativeButton;

    ProgressDialog2 progressDialog;
    /**
     * Starts false; markCancelled sets it true.
     */
    boolean cancelled;
    Notification notification;
    NotificationManager notificationManager;
    /**
     * True when the installed version is below minSupport; it blocks cancelling and makes both the
     * negative button and installApk exit the app.
     */
    boolean forceUpdate;
    CheckVersionResult versionInfo;
    /**
     * Holds the cancel confirmation dialog built by confirmCancel.
     */
    Dialog forceDialog;
    CheckBox remindCheckBox;
    private android.view.View.OnClickListener buttonListener;

    public UpdateDialog(Context context) {
        super(context, R.style.CommonProgressDialog);
        cancelled = false;
        forceUpdate = false;
        buttonListener = new UpdateButtonListener(this);
        setContentView(R.layout.update_apk);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window
                .getAttributes();
        layoutparams.width = com.iflytek.dapian.app.utils.ScreenMetrics
                .getInstance(getContext()).getWidth();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutparams);
        remindCheckBox = (CheckBox) findViewById(R.id.remind_check);
        descText = (TextView) findViewById(R.id.desc);
        positiveButton = (Button) findViewById(R.id.confirm);
        negativeButton = (Button) findViewById(R.id.cancel);
        positiveButton.setOnClickListener(buttonListener);
        negativeButton.setOnClickListener(buttonListener);
    }

    /**
     * Each call builds a new ProgressDialog2 with maximum 100 and its cancel listener, shows it,
     * and then executes a DownloadTask with the same result.
     */
    static void startDownload(UpdateDialog updatedialog, CheckVersionResult result) {
        updatedialog.progressDialog = new ProgressDialog2(updatedialog.getContext());
        updatedialog.progressDialog.setOnCancelListener(updatedialog.createCancelListener());
        updatedialog.progressDialog.initProgress();
        updatedialog.progressDialog.show();
        (new DownloadTask(updatedialog, result))
                .execute(new CheckVersionResult[]{result});
    }

    /**
     * Opens the APK with the package installer through a file Uri. NEW_TASK lets startActivity
     * work from a context that is not an Activity. On a forced update the app is killed right
     * after the installer is launched.
     */
    static void installApk(UpdateDialog updatedialog, File apkFile) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        updatedialog.getContext().startActivity(intent);
        if (updatedialog.forceUpdate) {
            killApp();
        }
    }

    /**
     * Asks whether to install the cached file or download it again; the choice goes to
     * ApkInstallCallback, and the boolean argument is true only for an optional update.
     */
    static void askInstallDownloaded(UpdateDialog updatedialog, File apkFile, CheckVersionResult result) {
        DialogHelper2.showButtonsDialog("提示",
                "检测到你已下载过安装包，是否直接安装?",
                new String[]{"直接安装", "重新下载"},
                new ApkInstallCallback(updatedialog, apkFile, result),
                !updatedialog.forceUpdate, null);
    }

    final android.content.DialogInterface.OnCancelListener createCancelListener() {

        DialogInterface.OnCancelListener cancelListener = new CancelListener(this);
        return cancelListener;
    }

    /**
     * Asks ActivityStack to finish all activities, then kills this process and calls
     * System.exit(0).
     */
    static void killApp() {
        ActivityStack.getInstance().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    static void confirmCancel(UpdateDialog updatedialog) {
        updatedialog.forceDialog = DialogHelper2.showButtonsDialog("提示", "确定取消升级?",
                new String[]{"确定", "取消"}, new UpdateDialogCallback(updatedialog), false, null);
    }

    /**
     * Sets the cancelled flag and returns true in every case.
     */
    static boolean markCancelled(UpdateDialog updatedialog) {
        updatedialog.cancelled = true;
        return true;
    }

    /** Compares version names part by part, numerically where both parts are numbers. */
    public static int compareVersions(String a, String b) {
        // For example, "1.2" against "1.10" compares 2 with 10 and returns a negative value, while
        // "1.2" against "1.2.0" pads the missing part with "0" and returns 0.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            // A part that is not a number, is empty, or is too large for a long falls back to
            // case-insensitive text order, whose result can be any int, not just -1, 0 or 1; for
            // example, "beta" against "1" is positive.
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareToIgnoreCase(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public final void show(CheckVersionResult checkversionresult,
                           boolean flag) {

        SharedPrefsHelper sharedprefshelper = SharedPrefsHelper
                .getInstance(getContext());
        CheckVersionResult info = (CheckVersionResult) sharedprefshelper
                .getObject(CheckVersionResult.class);
        // With a stored result (saved when the remind box was checked) and flag false, the same
        // version stays silent, while a different version is prompted.
        if (info != null && !flag) {
            if (info.equals(checkversionresult)) {
                return;
            }
        } else if (info != null) {
            remindCheckBox.setChecked(true);
        }
        versionInfo = checkversionresult;
        try {
            String packageName = getContext().getPackageName();
            PackageInfo packageinfo = getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            String versionName = packageinfo.versionName;
            // For example, installed 1.2 with minSupport 1.10 compares below zero, so the update
            // is forced.
            if (versionName != null
                    && compareVersions(versionName,
                    checkversionresult.minSupport) < 0) {
                remindCheckBox.setVisibility(View.GONE);
                negativeButton.setText("退出应用");
                forceUpdate = true;
            } else {
                negativeButton.setText("以后再说");
                forceUpdate = false;
            }
            // A forced prompt cannot be dismissed with the back key.
            setCancelable(!forceUpdate);
            descText.setText(checkversionresult.desc);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
