/*
 * A started service that creates an LbsLocator in onCreate, passing itself and an
 * AppLocationListener as the callback. Binding clients get an AppServiceBinder wrapping this
 * service. HomeActivity starts it in onCreate and stops it in onDestroy. onLocationReceived drops
 * the locator reference.
 */
package com.iflytek.dapian.app.activity.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.iflytek.dapian.app.g.LbsLocator;
import com.iflytek.dapian.app.g.LocationCallback;

public class AppService extends Service {
	private AppServiceBinder binder = new AppServiceBinder(this);
	
	LbsLocator serviceConnection;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	private LocationCallback connectionObserver =new AppLocationListener(this);
	public static void start(Context context) {
		Intent intent = new Intent(context, AppService.class);
		context.startService(intent);
	}
	public static void stop(Context context) {
		Intent intent = new Intent(context, AppService.class);
		context.stopService(intent);
	}

	/**
	 * Static helper that takes the service explicitly and clears its locator reference; the next
	 * onCreate makes a new one.
	 */
	static void onLocationReceived(AppService service) {
		service.serviceConnection = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serviceConnection = new LbsLocator(this, connectionObserver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
