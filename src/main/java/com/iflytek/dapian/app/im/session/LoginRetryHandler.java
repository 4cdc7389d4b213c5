package com.iflytek.dapian.app.im.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.dapian.app.im.ImClient;

final class LoginRetryHandler extends Handler {
	
	final LoginCallback owner;

	LoginRetryHandler(LoginCallback callback, Looper looper) {
		super(looper);
		owner = callback;
	}

	/**
	 * Every message triggers a reconnect check. Neither msg.what nor owner is read.
	 */
	@Override
	public final void handleMessage(Message msg) {
		ImClient.getInstance().reconnectIfNeeded();
	}
}
