/*
 * Checks the settings screen shown inside Home and the screens it leads to: account, password,
 * binding, messages, feedback, cache, logout and updates. Each is driven through Robolectric
 * against the test API. Every test starts from startOver, and most sign in with the seeded phone
 * and password. Screens are reached by tapping the rows a user would, and each next screen is
 * built from the intent the app started. After each test all activities are finished, and the
 * server's version and the seeded user's password and e-mail are put back, since several tests
 * change them.
 */
package com.iflytek.dapian.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.ActivityStack;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.setting.AlterPasswordActivity;
import com.iflytek.dapian.app.activity.setting.BindAccountActivity;
import com.iflytek.dapian.app.activity.setting.BindThirdPlatformActivity;
import com.iflytek.dapian.app.activity.setting.BindValidationActivity;
import com.iflytek.dapian.app.activity.setting.MessageSettingActivity;
import com.iflytek.dapian.app.activity.setting.MyAccountActivity;
import com.iflytek.dapian.app.activity.setting.SuggestionFeedbackActivity;
import com.iflytek.dapian.app.activity.setting.SystemSettingFragment;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.request.VolleyManager;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.WifiAuthority;
import com.iflytek.dapian.app.views.Switch;
import com.iflytek.dapian.app.views.UpdateDialog;
import com.iflytek.dapian.stub.ApiData;

/**
 * The settings screen and the screens it opens, each reached from Home's sliding menu.
 */
public class SettingsTest extends AppTestCase {
	/**
	 * The seeded account; restoreServer resets its password and e-mail after every test.
	 */
	private static final String PHONE = "13800000000";
	private static final String PASSWORD = "123456";

	/**
	 * Set by buildHome; logout later resumes this controller with the intent the app sends back to
	 * Home.
	 */
	private ActivityController<HomeActivity> homeController;
	private HomeActivity home;

	@Before
	public void freshState() throws Exception {
		startOver();
	}

	@After
	public void restoreServer() {
		// Finishes every activity the test opened, so none carries into the next test.
		ActivityStack.getInstance().finishAll();
		// Sets both the newest and the oldest supported version back to 1.0, undoing versionCheck.
		api.setNewestVersion("1.0", "1.0");
		synchronized (api.getData()) {
			// alterPassword and bindEmailWithCode change these on the server, so they are reset
			// under the data lock.
			ApiData.User me = api.getData().userByLogin(PHONE);
			me.password = PASSWORD;
			me.email = "test@example.com";
		}
	}

	// ---- the jobs ----

	/** The menu's settings row shows the settings screen in Home, and a switch is saved. */
	@Test
	public void settingsScreenFromHomeMenu() throws Exception {
		signIn(PHONE, PASSWORD);
		SystemSettingFragment settings = openSettings();
		View screen = settings.getView();
		// The fragment's view must sit inside Home's main container.
		assertTrue(isInside(screen, home.findViewById(R.id.main)));
		String shown = texts(screen);
		// Every row label and the version text must appear in the screen's text.
		for (String entry : new String[] { "我的账号", "绑定第三方账号", "消息设置", "清除缓存", "意见反馈", "检查更新", "v1.0.0", "播放时屏幕常亮" }) {
			assertTrue(entry + " in " + shown, shown.contains(entry));
		}
		// Each tap must flip the stored value; auto play and screen-on are read through
		// WifiAuthority, and contacts from the switch itself.
		boolean autoPlay = WifiAuthority.isWifiAuthorized();
		screen.findViewById(R.id.auto_play_switch).performClick();
		assertEquals(!autoPlay, WifiAuthority.isWifiAuthorized());
		boolean screenOn = WifiAuthority.isScreenAuthorized();
		screen.findViewById(R.id.screen_authority).performClick();
		assertEquals(!screenOn, WifiAuthority.isScreenAuthorized());
		boolean contacts = ((Switch) screen.findViewById(R.id.contacts_authority)).isChecked();
		screen.findViewById(R.id.contacts_authority).performClick();

		// Opened again, the screen shows the stored values.
		View again = openSettings().getView();
		// A new Home and fragment read the values back, so each switch shows its flipped state.
		assertEquals(!autoPlay, ((Switch) again.findViewById(R.id.auto_play_switch)).isChecked());
		assertEquals(!screenOn, ((Switch) again.findViewById(R.id.screen_authority)).isChecked());
		assertEquals(!contacts, ((Switch) again.findViewById(R.id.contacts_authority)).isChecked());
	}

	/** Logged out, the account rows are hidden and feedback asks for login instead. */
	@Test
	public void settingsLoggedOut() throws Exception {
		// Without signing in, the account rows are gone, and feedback sends the user to login with
		// a toast.
		View screen = openSettings().getView();
		assertEquals(View.GONE, screen.findViewById(R.id.account_container).getVisibility());
		screen.findViewById(R.id.feedback).performClick();
		startNext(LoginActivity.class);
		assertEquals("你还没有登录哦!", lastToast());
	}

	/** My account → change password; the server then takes the new one. */
	@Test
	public void alterPassword() throws Exception {
		signIn(PHONE, PASSWORD);
		MyAccountActivity account = openMyAccount();
		account.findViewById(R.id.modify_password).performClick();
		AlterPasswordActivity alter = startNext(AlterPasswordActivity.class);
		// The new password field hides what is typed.
		assertTrue(masked(alter, R.id.et_new_password));
		// A wrong old password is refused: a failure toast shows and the screen stays open.
		type(alter, R.id.et_old_password, "111111");
		type(alter, R.id.et_new_password, "abc654321");
		alter.findViewById(R.id.btn_alter_complete).performClick();
		waitFor(() -> "修改密码失败，请稍后重试！".equals(lastToast()));
		assertFalse(alter.isFinishing());

		// With the right old password the change succeeds and the screen closes.
		type(alter, R.id.et_old_password, PASSWORD);
		alter.findViewById(R.id.btn_alter_complete).performClick();
		waitFor(() -> alter.isFinishing());
		assertEquals("密码修改成功！", lastToast());
		// Signing in again with the new password proves the server stored it; restoreServer sets
		// it back.
		signOut();
		signIn(PHONE, "abc654321");
	}

	/** My account → the bound e-mail → change it with the code sent to the new one, back in My account. */
	@Test
	public void bindEmailWithCode() throws Exception {
		signIn(PHONE, PASSWORD);
		// The controller is kept so My account can be stopped and later restarted, as when the
		// user returns to it.
		ActivityController<MyAccountActivity> accountController = openMyAccountController();
		MyAccountActivity account = accountController.get();
		account.findViewById(R.id.email_row).performClick();
		BindValidationActivity bound = startNext(BindValidationActivity.class);
		// The validation screen first shows the e-mail that is bound now.
		assertTrue(texts(bound.getWindow().getDecorView()).contains("test@example.com"));
		bound.findViewById(R.id.btn_validation_complete).performClick();
		BindAccountActivity bind = startNext(BindAccountActivity.class);
		// My account is paused and stopped once two screens sit over it, as the system would do.
		accountController.pause().stop();
		assertTrue(masked(bind, R.id.et_bind_account_password)); // shown to accounts without phone or e-mail

		type(bind, R.id.et_bind_account_userid, "new@example.com");
		bind.findViewById(R.id.btn_bind_account).performClick();
		// Waits for both the code the server issued for the new address and the screen the app
		// started next.
		waitFor(() -> api.getVerificationCode("new@example.com") != null
				&& shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		BindValidationActivity validate = startNext(BindValidationActivity.class);
		assertTrue(texts(validate.getWindow().getDecorView()).contains("new@example.com"));
		// The code typed is the one the server issued for this address.
		type(validate, R.id.et_bind_account_authenticode, api.getVerificationCode("new@example.com"));
		validate.findViewById(R.id.btn_validation_complete).performClick();
		waitFor(() -> validate.isFinishing());
		assertEquals("绑定成功!", lastToast());
		// Success closes the validation and bind screens but leaves My account open.
		assertTrue(bind.isFinishing() && bound.isFinishing() && !account.isFinishing());
		synchronized (api.getData()) {
			assertEquals("new@example.com", api.getData().userByLogin(PHONE).email);
		}
		// Restarting My account reloads its e-mail row with the new address.
		accountController.restart().resume();
		assertEquals("new@example.com", ((TextView) account.findViewById(R.id.email)).getText().toString());
	}

	/** Binding refuses an address another account holds, and a wrong code binds nothing. */
	@Test
	public void bindRefusals() throws Exception {
		signIn(PHONE, PASSWORD);
		// Opens the bind screen directly with the type extra 6 instead of going through My
		// account.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindAccountActivity.class).putExtra("bind_account_type", 6);
		BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
		// The seeded user already holds this address, so it is refused with a toast.
		type(bind, R.id.et_bind_account_userid, "test@example.com");
		bind.findViewById(R.id.btn_bind_account).performClick();
		waitFor(() -> "该邮箱已绑定!".equals(lastToast()));

		type(bind, R.id.et_bind_account_userid, "other@example.com");
		bind.findViewById(R.id.btn_bind_account).performClick();
		BindValidationActivity validate = awaitNext(BindValidationActivity.class);
		// The stand-in's codes run from 100000 up, so this one is always wrong.
		type(validate, R.id.et_bind_account_authenticode, "000000");
		// A wrong code keeps the screen open and changes neither the signed-in user nor the
		// server's e-mail.
		validate.findViewById(R.id.btn_validation_complete).performClick();
		waitFor(() -> "绑定失败!".equals(lastToast()));
		assertFalse(validate.isFinishing());
		assertEquals("test@example.com", UserManager.getInstance().getCurrentUser().getEmail());
		synchronized (api.getData()) {
			assertEquals("test@example.com", api.getData().userByLogin(PHONE).email);
		}
	}

	/** Binding a third platform: the sign-in stand-in refuses and nothing shows as bound. */
	@Test
	public void bindThirdPlatformRefused() throws Exception {
		signIn(PHONE, PASSWORD);
		openSettings().getView().findViewById(R.id.bind_third_party).performClick();
		BindThirdPlatformActivity platforms = startNext(BindThirdPlatformActivity.class);
		ListView list = (ListView) platforms.findViewById(R.id.third_account_lv);
		// Waits until three platform rows are laid out.
		waitFor(() -> list.getChildCount() == 3);
		// Tapping the first row tries to authorize, which fails with a toast.
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> "授权失败".equals(lastToast()));
		String rows = texts(list);
		assertTrue(rows, rows.contains("新浪微博"));
		// split with limit -1 keeps trailing empty pieces, so the count of pieces minus one is how
		// many times 立即绑定 appears: once for each of the three unbound rows.
		assertEquals(rows, 3, rows.split("立即绑定", -1).length - 1);
		assertFalse(rows.contains("取消绑定"));
	}

	/** A message switch is saved and read back when the screen opens again. */
	@Test
	public void messageSwitchesSaved() throws Exception {
		// Opened without signing in.
		openSettings().getView().findViewById(R.id.message_setting).performClick();
		MessageSettingActivity messages = startNext(MessageSettingActivity.class);
		SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
		// The preference is read with default true both before and after the tap, so the flip is
		// measured the same way.
		boolean voice = prefs.getBoolean("msg_voice_authority", true);
		// The ring row's right-hand icon reflects the setting, and its resource id must change
		// with the tap.
		int before = iconOf(messages, R.id.tv_message_ring);
		messages.findViewById(R.id.tv_message_ring).performClick();
		assertEquals(!voice, prefs.getBoolean("msg_voice_authority", true));
		int after = iconOf(messages, R.id.tv_message_ring);
		assertTrue(before != after);

		// A newly built screen must show the icon for the saved value.
		MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		assertEquals(after, iconOf(again, R.id.tv_message_ring));
	}

	/** My account shows the signed-in user's profile. */
	@Test
	public void myAccountShowsUser() throws Exception {
		signIn(PHONE, PASSWORD);
		MyAccountActivity account = openMyAccount();
		String shown = texts(account.getWindow().getDecorView());
		// The profile shows the seeded user's nickname, phone and e-mail.
		assertTrue(shown, shown.contains("测试用户"));
		assertTrue(shown, shown.contains(PHONE));
		assertTrue(shown, shown.contains("test@example.com"));
	}

	/** Feedback is cut at 140 (ASCII counts half) and reaches the server. */
	@Test
	public void feedbackWithLengthLimit() throws Exception {
		signIn(PHONE, PASSWORD);
		openSettings().getView().findViewById(R.id.feedback).performClick();
		SuggestionFeedbackActivity feedback = startNext(SuggestionFeedbackActivity.class);
		// 150 copies of a non-ASCII character, ten more than the limit allows.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			text.append('好');
		}
		// Typed (or pasted) at the cursor, as a user enters text.
		((TextView) feedback.findViewById(R.id.content_input)).getEditableText().append(text);
		// Only 140 characters are kept.
		String kept = ((TextView) feedback.findViewById(R.id.content_input)).getText().toString();
		assertEquals(140, kept.length());
		// With all 140 used the counter reads 0/140, so it counts what is left.
		assertEquals("0/140", ((TextView) feedback.findViewById(R.id.word_count_view)).getText().toString());
		feedback.actionButton.performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals("意见反馈提交成功！", lastToast());
		synchronized (api.getData()) {
			// The last feedback the server stored must hold exactly the kept text.
			Map<String, Object> last = api.getData().feedback.get(api.getData().feedback.size() - 1);
			assertEquals(kept, last.get("content"));
		}
	}

	/** Clear cache empties the reply cache and the cache folders. */
	@Test
	public void clearCache() throws Exception {
		signIn(PHONE, PASSWORD);
		buildHome();
		// The user's own page is the reply that the app keeps in its cache.
		home.getSlidingMenu().getMenu().findViewById(R.id.user_head).performClick();
		// The folder comes from VolleyManager's cacheDir field, read by reflection.
		File replies = replyCacheDir();
		// list() is null while the folder does not exist, so that is checked before the length.
		waitFor(() -> replies.list() != null && replies.list().length > 0);
		SystemSettingFragment settings = showSettings();
		// A file in a nested folder and one in the image folder must be removed as well.
		File temp = new File(MediaPaths.tempFilePath, "a/b.tmp");
		File image = new File(MediaPaths.uilImageDir, "img.jpg");
		write(temp);
		write(image);

		// Clearing asks for confirmation before it runs.
		settings.getView().findViewById(R.id.clear_cache).performClick();
		tapInDialog("确定");
		assertEquals("清除完成！", lastToast());
		assertEquals(0, replies.list().length);
		// The temp folder must be empty, including the nested folder a.
		assertEquals(0, new File(MediaPaths.tempFilePath).list().length);
		assertEquals(0, new File(MediaPaths.uilImageDir).list().length);
	}

	/** Logout from My account returns to Home logged out. */
	@Test
	public void logout() throws Exception {
		signIn(PHONE, PASSWORD);
		MyAccountActivity account = openMyAccount();
		// Logout asks for confirmation, then shows a toast and finishes My account.
		account.findViewById(R.id.logout).performClick();
		tapInDialog("确定");
		waitFor(() -> "注销成功".equals(lastToast()));
		assertFalse(UserManager.getInstance().isLogin());
		assertTrue(account.isFinishing());
		// The intent the app sent to Home is handed to the Home controller built earlier.
		Intent back = nextStarted(HomeActivity.class);
		// Home handles the tag it is sent: its My MV entry asks a logged-out user to log in.
		homeController.newIntent(back).resume();
		startNext(LoginActivity.class);
		// Once logged out, the menu header reads 点击登录.
		assertEquals("点击登录", ((TextView) home.getSlidingMenu().getMenu().findViewById(R.id.user_name)).getText().toString());
		synchronized (api.getData()) {
			// Logout also clears the user's token on the server.
			assertEquals(null, api.getData().userByLogin(PHONE).token);
		}
	}

	/** Check update: a newer version offers the update and downloads it; else the code's message. */
	@Test
	public void versionCheck() throws Exception {
		// Versions start at 1.0, so the first check reports that the app is current.
		SystemSettingFragment settings = openSettings();
		settings.getView().findViewById(R.id.check_update).performClick();
		waitFor(() -> "您当前已是最新版本!".equals(lastToast()));

		// A newer version with oldest supported 1.0 offers an optional update.
		api.setNewestVersion("2.0", "1.0");
		settings.getView().findViewById(R.id.check_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals("以后再说", ((Button) update.findViewById(R.id.cancel)).getText().toString());
		// Confirming downloads the package and starts a view intent for an Android package file.
		update.findViewById(R.id.confirm).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		synchronized (api.getData()) {
			// The downloaded file's size must equal the bytes the server holds for the version
			// file.
			assertEquals(api.getData().files.get(api.getData().versionFile()).length, apk.length());
		}

		// Below the oldest supported version the update is forced: no "later", no cancel.
		api.setNewestVersion("2.0", "2.0");
		settings.getView().findViewById(R.id.check_update).performClick();
		// Waits for a new dialog, not the one shown before.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != update);
		UpdateDialog forced = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(forced.isShowing());
		assertEquals("退出应用", ((Button) forced.findViewById(R.id.cancel)).getText().toString());
		assertFalse(shadowOf(forced).isCancelable());
	}

	// ---- helpers ----

	/** Builds Home as Splash starts it and taps the sliding menu's settings row. */
	private SystemSettingFragment openSettings() throws Exception {
		buildHome();
		return showSettings();
	}

	/**
	 * Starts Home with startHome and keeps both its controller and the activity in fields for the
	 * other helpers.
	 */
	private void buildHome() {
		homeController = startHome();
		home = homeController.get();
	}

	/**
	 * Taps the menu's settings row, then waits until the fragment tagged SystemSettingFragment is
	 * visible and has a view.
	 */
	private SystemSettingFragment showSettings() throws Exception {
		home.getSlidingMenu().getMenu().findViewById(R.id.setting).performClick();
		waitFor(() -> {
			Fragment f = home.getSupportFragmentManager().findFragmentByTag("SystemSettingFragment");
			return f != null && f.isVisible() && f.getView() != null;
		});
		return (SystemSettingFragment) home.getSupportFragmentManager().findFragmentByTag("SystemSettingFragment");
	}

	/**
	 * Opens settings, taps My account, and returns the controller of the screen the app started.
	 */
	private ActivityController<MyAccountActivity> openMyAccountController() throws Exception {
		openSettings().getView().findViewById(R.id.my_account).performClick();
		return startNextController(MyAccountActivity.class);
	}

	private MyAccountActivity openMyAccount() throws Exception {
		return openMyAccountController().get();
	}

	/** The reply cache's folder (VolleyManager is made once per process, with the first context it sees). */
	private static File replyCacheDir() {
		return ReflectionHelpers.getField(VolleyManager.getInstance(RuntimeEnvironment.getApplication()), "cacheDir");
	}

	private static boolean isInside(View view, View parent) {
		// Climbs the parent chain until a parent is not a View; a view counts as inside itself.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v == parent) {
				return true;
			}
		}
		return false;
	}

	private static boolean masked(Activity activity, int id) {
		// True when the field hides its text with a password transformation.
		return ((TextView) activity.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
	}

	private static int iconOf(Activity activity, int id) {
		// Index 2 of the compound drawables is the right-hand one, and its shadow gives the
		// resource id it was created from.
		return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
	}

	private static void write(File file) throws Exception {
		// Creates the parent folders, then writes a single byte so the file exists and is not
		// empty.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(1);
		out.close();
	}
}
