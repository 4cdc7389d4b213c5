/*
 * Wraps ConnectivityManager in four checks: any network connected, the active network connected,
 * Wi-Fi connected, and the active network being mobile. Each returns false when the manager is
 * unavailable.
 */
package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络检测工具
 */
public class NetworkUtils {
	
	private static final String TAG = NetworkUtils.class.getName();
	
	@SuppressWarnings("deprecation")
	public static boolean isAnyNetworkConnected(Context ctx) {
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			LogUtils.logInfo();
		} else {
			// Returns true for the first network whose state is CONNECTED and logs its type name.
			// If none is connected, it falls through to false.
			final NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						Log.d(TAG, "+++network is available: " + infos[i].getTypeName());
						return true;
					}
				}
			}
		}
		LogUtils.logInfo();
		return false;
	}
	
	public static boolean isActiveNetworkConnected(Context ctx) {
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			final NetworkInfo info = cm.getActiveNetworkInfo();
			// Requires both isConnected and the CONNECTED state.
			return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
		}
	}

	public static boolean isWifiConnected(Context ctx) {
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			final NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A missing Wi-Fi entry gives false; otherwise Wi-Fi must be both available and
			// connected.
			return info != null ? info.isAvailable() && info.isConnected() : false;
		}
	}

	public static boolean isMobileNetworkActive(Context ctx) {
		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			final NetworkInfo info = cm.getActiveNetworkInfo();
			// Requires only that the active network is available and of mobile type; it does not
			// test for a connection.
			return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
		}
	}

}
