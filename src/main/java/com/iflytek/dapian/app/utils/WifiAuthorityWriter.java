/*
 * Writes the wifi_authority preference that WifiAuthority reads; DataTrafficCallback stores
 * dataAllowed here on confirm.
 */
package com.iflytek.dapian.app.utils;

import com.iflytek.dapian.app.MiguMvApplication;

/**
 * WIFI网络下授权信息处理类
 */
public final class WifiAuthorityWriter {

	public static void setWifiAuthorized(boolean data) {
		SharedPrefsHelper.getInstance(MiguMvApplication.getInstance()).putBoolean("wifi_authority", data);
	}
}
