/*
 * Handler for the splash screen: message 1 moves on through navigateNext(false), and other
 * messages are ignored.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.navigateNext(false);
		}
	}
}
