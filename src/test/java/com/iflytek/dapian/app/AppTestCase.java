package com.iflytek.dapian.app;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.stub.ApiServer;
import com.iflytek.dapian.stub.ChatServer;

/**
 * Runs the app under Robolectric against the stand-in servers from stubs/, started on free loopback
 * ports for each test class and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static ApiServer api;
	protected static ChatServer chat;

	@BeforeClass
	public static void startServers() throws Exception {
		api = new ApiServer(0);
		api.start();
		chat = new ChatServer(0, api.getData());
		chat.start();
		String base = "http://127.0.0.1:" + api.getPort();
		ServerConfig.apiBase = base + "/api";
		ServerConfig.mvUploadUrl = base + "/upload/do_file";
		ServerConfig.headUploadUrl = base + "/files/do_file";
		ServerConfig.defaultVideoUrl = base + "/store/1.mp4";
		ServerConfig.placeSearchBase = base + "/v3/place/";
		ServerConfig.chatPort = chat.getPort();
	}

	@AfterClass
	public static void stopServers() {
		chat.stop();
		api.stop();
	}

	/**
	 * A phone has its SD card mounted (Robolectric's reports it removed): before the first app start,
	 * whose paths (config.MediaPaths, CacheDirs) are fixed then, and for each test.
	 */
	@BeforeClass
	public static void mountStorageAtStart() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A device has an Android id; Robolectric's starts without one. */
	@Before
	public void setUpDevice() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
	}

	/** Runs the main looper until the condition holds, as background work posts back to it. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the activity that the app last asked to start, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected a start of " + expected.getName() + ", got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		return controller.get();
	}

	/** Every text shown under a view, in layout order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
