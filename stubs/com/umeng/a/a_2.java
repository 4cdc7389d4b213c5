/*
 * Stand-in for the Umeng analytics agent (obfuscated com.umeng.a.a_2, MobclickAgent).
 * Page resumes/pauses and events are taken and dropped: nothing is sent anywhere.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {
	/** Page paused (onPause). */
	public static void a(Context context) {
	}

	/** Page resumed (onResume). */
	public static void b(Context context) {
	}

	/** An event occurred. */
	public static void a(Context context, String eventId) {
	}

	/** A timed event: its duration in milliseconds. */
	public static void a(Context context, String eventId, long durationMs) {
	}
}
