/*
 * Application subclass that records itself as the process-wide instance. Only when running in the
 * app's main process, it then sets up downloads, the image loader, location and push
 * notifications. The main-process test looks for the current pid and the package name among the
 * running app processes, so the app's other processes skip this setup. getInstance returns null
 * until onCreate has run.
 */
package com.iflytek.dapian.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.utils.BindFlagHelper;
import com.iflytek.dapian.app.utils.LocationHelper;
import com.umeng.socialize.g.i;

public class MiguMvApplication extends FrontiaApplication {
	public LocationHelper locationHelper;
	public long launchTime = 0;

	private static MiguMvApplication instance;

	public static MiguMvApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		i.a = false;
		instance = this;
		// The main process carries the package name, while the app's other processes run under
		// different names, so the loop below finds a match only in the main process.
		String mainProcessName = getPackageName();
		int currentPid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		boolean isMainProcess = false;
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == currentPid
					&& appProcess.processName
							.equalsIgnoreCase(mainProcessName)) {
				isMainProcess = true;
				break;
			}
		}
		if (isMainProcess) {
			// Called for its side effect; the returned instance is not kept.
			DownloadManager.getInstance();
			L.disableLogging();
			// Default per-image options: a 500 ms fade-in, memory and disc caching, RGB_565
			// bitmaps (2 bytes per pixel instead of 4 for ARGB_8888) and integer subsampling when
			// decoding.
			DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
					.displayer(new FadeInBitmapDisplayer(500, true, false, false))
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			// Three loader threads take queued requests newest first (LIFO), and decoded bitmaps
			// kept in memory are capped at 600x600. The disc cache is capped at 1024 * 1024 * 30 =
			// 31,457,280 bytes and uses MD5-hashed file names.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this).defaultDisplayImageOptions(defaultDisplayImageOptions)
					.threadPoolSize(3)
					.memoryCache(new WeakMemoryCache()).threadPriority(3)
					.memoryCacheSizePercentage(15)
					.memoryCacheExtraOptions(600, 600)
					.discCacheSize(1024 * 1024 * 30)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
			locationHelper = new LocationHelper(this);
			// 初始化推送
			if (!BindFlagHelper.isBound(getApplicationContext())) {
				// Runs only while BindFlagHelper reports no binding, and passes the api_key value
				// read from the application's metadata.
				com.baidu.a.a.i.a(
						getApplicationContext(),
						BindFlagHelper.getMetaDataString(
								getApplicationContext(), "api_key"));
			}
			//配置推送通知样式
			Resources resources = this.getResources();
			String packageName = this.getPackageName();
			// The notification builder receives layout, id and drawable resource ids looked up by
			// name at runtime; getIdentifier returns 0 for a name the package does not define.
			com.baidu.a.a.a_2 nb = new com.baidu.a.a.a_2(
					getApplicationContext(), resources.getIdentifier(
							"notification_custom_builder",
							"layout", packageName),
					resources.getIdentifier("notification_icon", "id",
							packageName), resources.getIdentifier(
							"notification_title", "id",
							packageName), resources.getIdentifier("notification_text", "id",
							packageName));
			nb.a();

			nb.b();

			nb.b(getApplicationInfo().icon);

			nb.a(resources.getIdentifier("simple_notification_icon","drawable",packageName));

			com.baidu.a.a.i.a(this, nb);

		}

	}
}
