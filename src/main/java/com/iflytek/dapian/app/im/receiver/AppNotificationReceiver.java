/*
 * Handles taps on the app's notification: for ImNotifier.ACTION_NAME it sets the "mv_succeed"
 * preference to true, closes the notification through NotificationUtils and starts the home
 * screen. Other actions are ignored.
 */
package com.iflytek.dapian.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.im.ImNotifier;
import com.iflytek.dapian.app.utils.NotificationUtils;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

public class AppNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ImNotifier.ACTION_NAME.equals(action)) {// 通知栏点击事件接收
            SharedPrefsHelper.getInstance(context).putBoolean("mv_succeed", true);
            NotificationUtils.closeNotification(context);
            HomeActivity.startHome(context);
        }
    }

}
