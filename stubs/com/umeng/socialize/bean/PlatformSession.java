/*
 * Stand-in for the Umeng social SDK's current-platform holder (com.umeng.socialize.bean.PlatformSession).
 */
package com.umeng.socialize.bean;

public class PlatformSession {
	private static h current;

	public static synchronized void setCurrent(h platform) {
		current = platform;
	}
}
