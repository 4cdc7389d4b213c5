/*
 * Posts a status-bar notification; tapping it sends a broadcast whose action is this class's name
 * and which carries the given Serializable under "data". The pending-intent request code and the
 * notification id are both fixed at 101. Each call therefore replaces the previous notification,
 * and through FLAG_UPDATE_CURRENT it also replaces the extras of the pending broadcast.
 */
package com.iflytek.dapian.app.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;

import java.io.Serializable;

public class ImNotifier {

    private static ImNotifier instance;

    public static final String ACTION_NAME = ImNotifier.class.getName();

    private ImNotifier() {}

    public static ImNotifier getInstance() {
        if (instance == null) {
            instance = new ImNotifier();
        }
        return instance;
    }

    /**
     * Both fields are read from the application object when the singleton is first created, so
     * getInstance must not run before the application exists.
     */
    private NotificationManager notificationManager = (NotificationManager)
            MiguMvApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    private Context context = MiguMvApplication.getInstance();

    public final void showNotification(String contentTitle, String contentText, Serializable serializable) {
        Intent intent = new Intent(ACTION_NAME);

        Bundle data = new Bundle();
        data.putInt("notifiId", 101);
        data.putSerializable("data", serializable);
        intent.putExtras(data);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(contentTitle).setContentText(contentText)
            .setTicker(contentText).setContentIntent(pendingIntent).setAutoCancel(true);

        Notification notification = builder.build();

        notificationManager.notify(101, notification);
    }

}
