/*
 * Stand-in for the Umeng social SDK's package check (com.umeng.socialize.utils.PackageUtils):
 * asks the package manager whether a package is installed.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
	public static boolean isInstalled(String packageName, Context context) {
		if (packageName == null || context == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
