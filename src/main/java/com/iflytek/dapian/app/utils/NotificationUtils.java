package com.iflytek.dapian.app.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers.
 */
public final class NotificationUtils {

	/** Id under which ImNotifier shows the MV-ready push notification (from MyPushMessageReceiver). */
	private static final int IM_NOTIFICATION_ID = 101;

	/** Removes the MV-ready push notification. */
	public static void closeNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(IM_NOTIFICATION_ID);
		}
	}
}
