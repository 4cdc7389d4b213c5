package com.iflytek.dapian.app.activity.user;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.iflytek.dapian.app.domain.user.UserManager;

/**
 * Checks the stored login with the server (checkLogin). An expired session or a login on another
 * phone ends in a forced logout, which LoginExpiredCallback reports with a re-login dialog.
 */
public class CheckLoginService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (UserManager.getInstance().isLogin()) {
			UserManager.getInstance().checkIfLogin(new LoginExpiredCallback(this));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
