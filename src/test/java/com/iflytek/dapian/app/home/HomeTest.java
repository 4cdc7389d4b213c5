/*
 * Checks HomeActivity from a signed-out first run: the sliding menu and tabs, the make-MV tip,
 * which fragment each menu row shows, the version check dialog and the start-up session check. The
 * setup signs out and clears the tip flag and the stored version check result, so each test sees
 * the screen as on a first start. Page checks go through showsOnly, which waits until the tagged
 * fragment is both visible and the only child of the main container. The version test changes the
 * stub server's newest version and restores it in a finally block, so later tests are not
 * affected.
 */
package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.AppService;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.mv.make.TemplateClassifyListActivity;
import com.iflytek.dapian.app.activity.user.CheckLoginService;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.CheckVersionResult;
import com.iflytek.dapian.app.im.ImClient;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

/** HomeActivity: menu, tabs, the make-MV tip, AppService, the version check and the session check. */
public class HomeTest extends HomeTestCase {
	/**
	 * The application context, used both to clear stored preferences and to reach Robolectric's
	 * record of started activities.
	 */
	private Application app;

	/**
	 * Clearing both keys makes the tip show again and makes the version check behave as if it had
	 * never run before.
	 */
	@Before
	public void loggedOutFirstHome() throws Exception {
		app = RuntimeEnvironment.getApplication();
		signOut();
		SharedPrefsHelper.getInstance(app).remove("make_mv_tip_flag");
		SharedPrefsHelper.getInstance(app).remove(CheckVersionResult.class.getName());
	}

	@Test
	public void menuTabsAndMakeTip() throws Exception {
		HomeActivity home = startHome().get();
		assertTrue(home.getSlidingMenu().isContentShowing());
		home.findViewById(R.id.btn_menu).performClick();
		assertFalse(home.getSlidingMenu().isContentShowing());
		home.getSlidingMenu().showContent();
		home.findViewById(R.id.btn_home).performClick();
		assertFalse(home.getSlidingMenu().isContentShowing());
		// Logged out, "my MVs" asks for a login; "recommend" closes the menu.
		home.getSlidingMenu().getMenu().findViewById(R.id.my_mv).performClick();
		// Logged out, the "my MVs" row must start the login screen instead of showing the page.
		nextStarted(LoginActivity.class);
		home.getSlidingMenu().getMenu().findViewById(R.id.first_page).performClick();
		assertTrue(home.getSlidingMenu().isContentShowing());

		// The dynamic tab asks a logged-out user to log in.
		home.findViewById(R.id.tv_preview_dynamic).performClick();
		// The tab switch is waited on because the pager may move to its second page after the
		// click returns.
		waitFor(() -> ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem() == 1);
		assertEquals(View.VISIBLE, home.findViewById(R.id.to_login).getVisibility());
		home.findViewById(R.id.to_login).performClick();
		nextStarted(LoginActivity.class);
		home.findViewById(R.id.tv_preview_recommend).performClick();

		// The tip shows until "make" is used once.
		View tip = home.findViewById(R.id.make_tip_img);
		assertEquals(View.VISIBLE, tip.getVisibility());
		home.findViewById(R.id.btn_make).performClick();
		assertEquals(View.GONE, tip.getVisibility());
		nextStarted(TemplateClassifyListActivity.class);
		// A new Home also hides the tip, because using "make" once stored the flag that the setup
		// removes before each test.
		assertEquals(View.GONE, startHome().get().findViewById(R.id.make_tip_img).getVisibility());
	}

	/** Signed in, the menu shows the user, and each row its page, in any order and again after another. */
	@Test
	public void loggedInMenuShowsUserAndEachRowsPage() throws Exception {
		signIn("13800000000", "123456");
		ActivityController<HomeActivity> controller = startHome();
		HomeActivity home = controller.get();
		View menu = home.getSlidingMenu().getMenu();
		assertEquals("测试用户", ((android.widget.TextView) menu.findViewById(R.id.user_name)).getText().toString());
		// The two arrays go together by index, so that each row is followed by the fragment tag it
		// must show; rows repeat in another order to catch a page that fails to show when reached
		// a second time.
		int[] rows = { R.id.setting, R.id.first_page, R.id.user_head, R.id.my_mv, R.id.user_head, R.id.first_page, R.id.my_mv };
		String[] pages = { "SystemSettingFragment", "PreviewMainFragment", "UserCenterFragment", "MyMvsFragment",
				"UserCenterFragment", "PreviewMainFragment", "MyMvsFragment" };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			showsOnly(home, pages[i]);
		}
		// Signed out while on my MVs, Home shows the recommend page again when it resumes.
		signOut();
		// Pausing and resuming Home makes it look at the session again; signed out, it must fall
		// back to the recommend page.
		controller.pause().resume();
		showsOnly(home, "PreviewMainFragment");
	}

	/**
	 * Passes only when the tagged fragment exists, is visible, and its view is the single child of
	 * the main container, so an old page left behind also fails.
	 */
	private static void showsOnly(final HomeActivity home, final String tag) throws Exception {
		waitFor(() -> {
			Fragment page = home.getSupportFragmentManager().findFragmentByTag(tag);
			ViewGroup main = (ViewGroup) home.findViewById(R.id.main);
			return page != null && page.isVisible() && main.getChildCount() == 1 && main.getChildAt(0) == page.getView();
		});
	}

	@Test
	public void versionCheckOffersNewerVersion() throws Exception {
		// A newer server version makes Home offer an update; the finally block puts the version
		// back even if the wait below times out.
		api.setNewestVersion("1.2.0", "1.0");
		try {
			startHome().get();
			// The dialog's "以后再说" button shows that the update offer, not some other dialog, is
			// the one showing.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("以后再说"));
		} finally {
			api.setNewestVersion("1.0", "1.0");
		}
	}

	/** J23: the start-up session check keeps a valid login (IM on) and ends one taken over elsewhere. */
	@Test
	public void sessionCheckAtStart() throws Exception {
		signIn("13800000000", "123456");
		int uid = UserManager.getInstance().getCurrentUser().getId();
		startHome().get();
		// Home is expected to start the session check service; its intent is reused to run the
		// service twice by hand.
		Intent check = nextService(CheckLoginService.class);
		// A valid session starts the IM link again (each start reports a heartbeat behaviour).
		int starts = ShadowLog.getLogsForTag("UserBehavior").size();
		Robolectric.buildService(CheckLoginService.class, check).create().startCommand(0, 1);
		waitFor(() -> ShadowLog.getLogsForTag("UserBehavior").size() == starts + 1);
		waitFor(() -> ImClient.getInstance().isConnected() && chat.connectedUsers().contains(String.valueOf(uid)));
		assertTrue(UserManager.getInstance().isLogin());

		synchronized (api.getData()) {
			// A different token on the server makes this session look like it was taken over by a
			// sign-in on another phone.
			api.getData().users.get(uid).token = "logged-in-on-another-phone";
		}
		// A second start id marks this as a new command for the same check intent.
		Robolectric.buildService(CheckLoginService.class, check).create().startCommand(0, 2);
		waitFor(() -> !UserManager.getInstance().isLogin() && ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你的账号已在其他手机设备上登录"));
		Dialog relogin = ShadowDialog.getLatestDialog();
		assertTrue(relogin.isShowing());
	}
}
