package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Application-wide holder for the location state: when the user adopts another city, the screens
 * that show location-dependent content are told through an in-app broadcast.
 */
public final class LocationHelper {

	/** Broadcast (limited to this package) sent after the adopted city changed. */
	public static final String ACTION_CITY_CHANGED = "com.iflytek.dapian.app.action.CITY_CHANGED";

	private final Context context;

	public LocationHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Tells whoever listens that the city changed, so they reload. */
	public void notifyRefreshListeners() {
		Intent intent = new Intent(ACTION_CITY_CHANGED);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
