/*
 * Process-wide map from platform id to AuthInfo, loaded lazily from shared preferences under an
 * md5-hashed key and written back by save().
 */
package com.iflytek.dapian.app.activity.user.bind;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.social.bean.AuthInfo;

import java.util.HashMap;

public class PlatformBindStore {
	private static PlatformBindStore instance;

	public static PlatformBindStore getInstance() {
		if (instance == null) {
			// Tried only while instance is null, so the preferences are read at most until a value
			// is cached; the second check falls back to an empty store when getObject yields null.
			instance = SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getObject(DisplayHelper.md5("third_platform_bind"), PlatformBindStore.class);
		}
		if (instance == null) {
			instance = new PlatformBindStore();
		}
		return instance;
	}

	/**
	 * Writes the cached static instance; if getInstance() has not run yet, null is passed to
	 * putObject.
	 */
	public static void save() {
		SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putObject(DisplayHelper.md5("third_platform_bind"), instance);
	}

	public HashMap<String, AuthInfo> bindings = new HashMap<String, AuthInfo>();
}
