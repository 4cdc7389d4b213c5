/*
 * Reads the wifi_authority and screen_authority boolean preferences, both true when unset.
 * DataTrafficDialog uses the first to decide whether to prompt on mobile data.
 */
package com.iflytek.dapian.app.utils;

import com.iflytek.dapian.app.MiguMvApplication;

/**
 * 读取WIFI及屏幕权限设置
 */
public final class WifiAuthority {

	public static boolean isWifiAuthorized() {
		return SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("wifi_authority", true);
	}
	
	public static boolean isScreenAuthorized() {
		return SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).getBoolean("screen_authority", true);
	}
}
