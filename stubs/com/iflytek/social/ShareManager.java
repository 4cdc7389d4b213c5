/*
 * Stand-in for the social library's share manager (com.iflytek.social.ShareManager).
 * Outside platforms are not available: no platform is installed or authorised, and every share
 * reports failure (code SHARE_FAILED) on the main thread; so does fetchUserInfo, which the app
 * asks of a platform before dropping a local binding.
 */
package com.iflytek.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.b.e;
import com.umeng.socialize.b.b.f;
import com.umeng.socialize.bean.h;

public class ShareManager {
	/** The code a share finishes with here: anything but 200 is a failure to the app. */
	public static final int SHARE_FAILED = 40000;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ShareManager(Activity activity) {
		this.activity = activity;
	}

	/** Results of platform activities: none are ever started here. */
	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Whether the platform can be used (installed and authorised): never. */
	public static boolean isPlatformInstalled(Context context, h platform) {
		return false;
	}

	public void share(h platform, String title, String url, String imageUrl,
			String appName, String content, e listener) {
		fail(platform, listener);
	}

	public void shareWithDirectPost(h platform, String mediaUrl, String shareUrl,
			String coverUrl, String appName, String content, e listener) {
		fail(platform, listener);
	}

	public void fetchUserInfo(h platform, final f listener) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a();
				listener.a(SHARE_FAILED, null);
			}
		});
	}

	private void fail(final h platform, final e listener) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a();
				listener.a(platform, SHARE_FAILED, null);
			}
		});
	}
}
