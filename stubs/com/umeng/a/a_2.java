/*
 * Stand-in for the Umeng analytics agent (obfuscated com.umeng.a.a_2, MobclickAgent).
 * Page resumes/pauses and events are counted in memory; nothing is sent anywhere.
 */
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
	private static final Map<String, Integer> events = new HashMap<String, Integer>();
	private static int resumed;
	private static int paused;

	/** Page paused (onPause). */
	public static synchronized void a(Context context) {
		paused++;
	}

	/** Page resumed (onResume). */
	public static synchronized void b(Context context) {
		resumed++;
	}

	/** Counts one occurrence of the event. */
	public static synchronized void a(Context context, String eventId) {
		Integer count = events.get(eventId);
		events.put(eventId, count == null ? 1 : count + 1);
	}

	/** How often the event was counted. */
	public static synchronized int getEventCount(String eventId) {
		Integer count = events.get(eventId);
		return count == null ? 0 : count;
	}
}
