package com.iflytek.dapian.app;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.stub.ApiData;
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

	/** Runs the main looper until the condition holds, letting its clock run too (for delayed posts). */
	public static void waitAsTimePasses(final Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.call();
		});
	}

	/** The intent of the activity start that the app asked for last, checked to be of the expected class. */
	public static Intent nextStarted(Class<? extends Activity> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected a start of " + expected.getName() + ", got " + intent);
		}
		return intent;
	}

	/** Starts the activity that the app last asked to start, as the system would. */
	public static <T extends Activity> T startNext(Class<T> expected) {
		return startNextController(expected).get();
	}

	/** Waits until the app asks for an activity start (as it does on a server's answer), then startNext. */
	public static <T extends Activity> T awaitNext(Class<T> expected) throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return startNext(expected);
	}

	/** startNext, keeping the controller so a test can take the screen through its life. */
	public static <T extends Activity> ActivityController<T> startNextController(Class<T> expected) {
		return Robolectric.buildActivity(expected, nextStarted(expected)).setup();
	}

	/** The next start of the given service the app asked for, skipping others. */
	public static Intent nextService(Class<?> cls) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (cls.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("no start of " + cls.getName());
	}

	/** Home as the splash starts it (the needLocation extra it sets is read by nothing). */
	public static ActivityController<HomeActivity> startHome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("needLocation", false);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup();
	}

	/** Signs in through the app's own login request. */
	public static void signIn(String account, String password) throws Exception {
		UserManager.getInstance().login(account, password);
		waitFor(() -> UserManager.getInstance().isLogin());
	}

	/** Signs out through the app's own logout request, if signed in. */
	public static void signOut() throws Exception {
		if (UserManager.getInstance().isLogin()) {
			UserManager.getInstance().logout(null, UserManager.HTTP_REQUEST_ID_LOGOUT);
			waitFor(() -> !UserManager.getInstance().isLogin());
		}
	}

	/** Signs out and closes what earlier tests left open (screens, toasts, dialogs), so tests run in any order. */
	public static void startOver() throws Exception {
		signOut();
		ActivityStack.getInstance().finishAll();
		ShadowToast.reset();
		ShadowDialog.reset();
	}

	/** The text of the last toast shown (the app's toasts carry their own view). */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null) {
			TextView tv = (TextView) toast.getView().findViewById(R.id.tv);
			return tv == null ? null : tv.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The first shown view under root showing exactly this text. */
	public static View find(View root, final String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** The first shown view under root, in layout order, that matches. */
	public static View find(View root, Predicate<View> match) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row or button with this text in the dialog shown last. */
	public static void tapInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new AssertionError("no dialog showing");
		}
		View view = find(dialog.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" in " + texts(dialog.getWindow().getDecorView()));
		}
		view.performClick();
	}

	/** Scrolls the list to its last row and tells its scroll listener, as a scroll coming to rest there does. */
	public static void scrollToEnd(final ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		waitAsTimePasses(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The API stand-in's MV with this description, or null. */
	public static ApiData.Mv mvNamed(String description) {
		ApiData d = api.getData();
		synchronized (d) {
			for (ApiData.Mv mv : d.mvs.values()) {
				if (description.equals(mv.description)) {
					return mv;
				}
			}
		}
		return null;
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
