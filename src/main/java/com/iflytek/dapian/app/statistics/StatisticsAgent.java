package com.iflytek.dapian.app.statistics;

import com.iflytek.dapian.app.MiguMvApplication;

/**
 * Reports timed events (page stays, play time, time to the first upload) to the analytics agent.
 * The four names used by the callers are one event: an id and a duration in milliseconds.
 */
public final class StatisticsAgent {

	public static void onEventDuration(String eventId, long durationMs) {
		MiguMvApplication app = MiguMvApplication.getInstance();
		if (app != null) {
			com.umeng.a.a_2.a(app, eventId, durationMs);
		}
	}

	public static void trackPageDuration(String eventId, long durationMs) {
		onEventDuration(eventId, durationMs);
	}

	public static void logPageDuration(String eventId, long durationMs) {
		onEventDuration(eventId, durationMs);
	}

	public static void reportEvent(String eventId, long durationMs) {
		onEventDuration(eventId, durationMs);
	}
}
