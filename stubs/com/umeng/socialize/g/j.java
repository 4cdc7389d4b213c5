/*
 * Stand-in for the Umeng social SDK's authorisation check (obfuscated com.umeng.socialize.g.j).
 * No platform is ever authorised here, since sign-in through outside platforms is not available.
 */
package com.umeng.socialize.g;

import android.content.Context;

import com.umeng.socialize.bean.h;

public class j {
	/** Whether the platform is authorised: never. */
	public static boolean a(Context context, h platform) {
		return false;
	}
}
