package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Whether the push service is bound, kept in the app's preferences, and the application
 * meta-data values the push and analytics setup read (e.g. "api_key").
 */
public final class BindFlagHelper {

	private static final String KEY_BIND_FLAG = "push_bind_flag";

	public static boolean isBound(Context context) {
		return SharedPrefsHelper.getInstance(context).getBoolean(KEY_BIND_FLAG, false);
	}

	public static void setBindFlag(Context context, boolean bound) {
		SharedPrefsHelper.getInstance(context).putBoolean(KEY_BIND_FLAG, bound);
	}

	/** The application's meta-data value for key as text; null when it has none. */
	public static String getMetaDataString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
