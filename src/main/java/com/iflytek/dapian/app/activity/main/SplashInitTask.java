/*
 * Splash start-up task. In the background it closes the database, loads the default faces and
 * reads any saved UserAddress. It then either proceeds with the saved address or, when the network
 * is up, starts locating with a five-second fallback.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.SystemClock;

import com.iflytek.alex.os.task.IChangAsyncTask;
import com.iflytek.dapian.app.database.SimpleDbManager;
import com.iflytek.dapian.app.face.FaceLoader;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.g.LbsLocator;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class SplashInitTask extends IChangAsyncTask {
	final SplashActivity activity;
	UserAddress address;

	SplashInitTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		long startTime = System.currentTimeMillis();
		SimpleDbManager.getInstance(activity.context).closeDatabase();
		FaceLoader.initDefaultFaces(activity.context);
		address = SharedPrefsHelper.getInstance(activity.context).getObject(UserAddress.class);
		if (address != null) {
			// keep the splash visible for at least one second
			int elapsed = (int) (System.currentTimeMillis() - startTime);
			// Pads the work to one second: 300 ms of work sleeps 700 ms, while 1200 ms sleeps not
			// at all.
			if (1000 - elapsed > 0) {
				SystemClock.sleep(1000 - elapsed);
			}
			return 0;
		}
		// Result 1 means no address was saved; onPostExecute branches on 0 or 1.
		return 1;
	}

	@Override
	protected void onPostExecute(Object object) {
		switch ((Integer) object) {
		case 0:
			MemoryCache.getInstance().put("useraddress", address);
			activity.navigateNext(true);
			break;
		case 1:
			// Without a network, location is skipped and the splash moves on at once.
			if (!NetworkUtils.isActiveNetworkConnected(activity)) {
				activity.navigateNext(false);
			} else {
				activity.locationCallback = new LbsLocator(activity.context, SplashActivity.createLocationCallback(activity));
				// If no usable fix arrives first, message 1 after 5000 ms makes SplashHandler move
				// on; SplashLocationCallback removes the message when a fix does arrive.
				activity.handler.sendEmptyMessageDelayed(1, 5000L);
			}

			break;
		}

	}
}
