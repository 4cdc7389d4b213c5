package com.iflytek.dapian.app.request;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Notes user behaviour codes locally (no command on the server takes them): each code is
 * logged and counted.
 */
public class UserBehaviorReporter {

	private static final String TAG = "UserBehavior";
	private static final Map<String, Integer> counts = new HashMap<String, Integer>();

	public static synchronized void reportBehavior(String code) {
		Integer count = counts.get(code);
		counts.put(code, count == null ? 1 : count + 1);
		Log.i(TAG, "behavior " + code + " x" + counts.get(code));
	}
}
