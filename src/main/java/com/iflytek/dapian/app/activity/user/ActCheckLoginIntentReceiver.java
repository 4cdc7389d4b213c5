package com.iflytek.dapian.app.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the login-check broadcast UserManager.sendCheckLoginBroadcast sends on start-up and
 * has CheckLoginService ask the server whether the stored login is still valid.
 */
public class ActCheckLoginIntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, CheckLoginService.class));
	}
}
