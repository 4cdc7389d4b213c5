package com.iflytek.dapian.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for MV rows and chat bubbles.
 */
public final class DateTimeFormatter {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Relative text for a time within the last week ("刚刚", "5分钟前", "3小时前", "2天前"); null for
	 * anything older, so the caller shows the date instead. A time ahead of now counts as "刚刚".
	 */
	public static String formatRecentTime(long timeMs, long nowMs) {
		long elapsed = nowMs - timeMs;
		if (elapsed < MINUTE) {
			return "刚刚";
		} else if (elapsed < HOUR) {
			return (elapsed / MINUTE) + "分钟前";
		} else if (elapsed < DAY) {
			return (elapsed / HOUR) + "小时前";
		} else if (elapsed < 7 * DAY) {
			return (elapsed / DAY) + "天前";
		}
		return null;
	}

	/** Chat time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm"; "" for null. */
	public static String formatDateTime(Long timeMs) {
		if (timeMs == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(timeMs.longValue());
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMs.longValue()));
	}
}
