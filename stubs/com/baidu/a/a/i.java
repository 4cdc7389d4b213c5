/*
 * Stand-in for the Baidu push SDK's push manager (obfuscated com.baidu.a.a.i).
 * a(Context, apiKey) starts push work: it records the app and its key and reports the bind result
 * to the app's push receiver, as the push service would. a(Context, builder) keeps the default
 * notification builder. deliver(...) hands a pass-through message to the app's receiver, the way
 * the push service does when a message arrives.
 */
package com.baidu.a.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.UUID;

public class i {

	/** Error code reported when push work is started without an api key. */
	public static final int ERROR_NO_API_KEY = 30602;

	private static String apiKey;
	private static a_2 notificationBuilder;

	/** Starts push work for the app with the given api key and reports the bind result. */
	public static void a(Context context, String key) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(app.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		String packageName = app.getPackageName();
		synchronized (i.class) {
			apiKey = key;
			if (TextUtils.isEmpty(key)) {
				intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, ERROR_NO_API_KEY);
			} else {
				// The same app and key always get the same ids, as a device keeps its push ids.
				String userId = Long.toString(Math.abs(UUID.nameUUIDFromBytes((packageName + "/" + key + "/user").getBytes()).getMostSignificantBits()));
				String channelId = Long.toString(Math.abs(UUID.nameUUIDFromBytes((packageName + "/" + key + "/channel").getBytes()).getMostSignificantBits()));
				intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, 0);
				intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APPID, key);
				intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
				intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
			}
		}
		app.sendBroadcast(intent);
	}

	/** Sets the builder used for notifications the push service shows. */
	public static void a(Context context, a_2 builder) {
		synchronized (i.class) {
			notificationBuilder = builder;
		}
	}

	/**
	 * Delivers a pass-through message to the app's push receiver (the broadcast the push service
	 * sends when a message arrives for this app).
	 */
	public static void deliver(Context context, String message) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
		intent.setPackage(app.getPackageName());
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
	}

	/** The api key push work was started with, or null. */
	public static synchronized String getApiKey() {
		return apiKey;
	}

	/** The notification builder the app set, or null. */
	public static synchronized a_2 getNotificationBuilder() {
		return notificationBuilder;
	}
}
