/*
 * Stand-in for the Tencent Weibo SDK's SSO helper (obfuscated com.tencent.weibo.sdk.android.component.sso.a_2).
 * The Tencent Weibo client is never available here: starting SSO reports "not installed" to the
 * registered listener on the main thread.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
	private static b listener;

	/** Registers the app key, secret and listener for the next SSO. */
	public static synchronized void a(Context context, long appKey, String appSecret, b authListener) {
		listener = authListener;
	}

	/** Starts SSO. */
	public static void a(Context context, String extra) {
		final b current;
		synchronized (a_2.class) {
			current = listener;
		}
		if (current == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				current.a();
			}
		});
	}
}
