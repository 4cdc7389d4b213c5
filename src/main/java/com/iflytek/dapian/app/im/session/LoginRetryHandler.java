package com.iflytek.dapian.app.im.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.dapian.app.im.ImChannelHandler;
import com.iflytek.dapian.app.im.ImClient;

final class LoginRetryHandler extends Handler {
	
	final LoginCallback owner;

	LoginRetryHandler(LoginCallback callback, Looper looper) {
		super(looper);
		owner = callback;
	}

	/**
	 * On a live link the auth is sent again; otherwise the link is reopened, which sends it on
	 * connect. Neither msg.what nor owner is read.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (ImClient.getInstance().isActive())
			ImChannelHandler.getInstance().sendLogin();
		else
			ImClient.getInstance().reconnectIfNeeded();
	}
}
