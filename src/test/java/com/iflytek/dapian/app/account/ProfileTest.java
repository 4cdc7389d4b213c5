/*
 * Drives a signed-in user's own profile screens end to end against the stub server and checks both
 * the screens and the server's stored user. Each test starts from a fresh sign-in, opens the
 * profile through the user centre, and steps through child screens by hand. Robolectric does not
 * hand results back on its own, so each child screen's result code and intent are passed to the
 * parent with receiveResult. The server's copy of the user is read under the stub data's lock, and
 * the tests compare it after each save.
 */
package com.iflytek.dapian.app.account;

import static com.iflytek.dapian.app.account.Accounts.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.net.Uri;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.city.SelectCityActivity;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.user.ChangeNickNameActivity;
import com.iflytek.dapian.app.activity.user.ShowLargeHeadImageActivity;
import com.iflytek.dapian.app.activity.user.UserInfomationActivity;
import com.iflytek.dapian.app.datepick.widget.WheelView;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.stub.ApiData;

/** Own profile jobs: nickname and signature, profile edit, large head image. */
public class ProfileTest extends AppTestCase {

	/**
	 * Each test starts from a fresh app state and a signed-in session for the same account, so
	 * edits from one test are re-read from the server rather than carried in the screens.
	 */
	@Before
	public void loggedIn() throws Exception {
		startOver();
		signIn("13800000002", "123456");
	}

	/**
	 * The path is home, user centre, settings button, then the profile activity that the click
	 * started; the caller gets the live activity to click on.
	 */
	private UserInfomationActivity openProfile() throws Exception {
		HomeActivity home = Accounts.openUserCentre(serverUser().nickname);
		home.findViewById(R.id.ucf_settings_btn).performClick();
		return startNext(UserInfomationActivity.class);
	}

	private ApiData.User serverUser() {
		// Reads the stub server's user under the same lock the tests take when they change the
		// stub data, since the server answers requests on other threads.
		synchronized (api.getData()) {
			return api.getData().userByLogin("13800000002");
		}
	}

	/** Nickname (checked by the server) and signature through ChangeNickNameActivity, then saved. */
	@Test
	public void changeNickNameAndSignature() throws Exception {
		UserInfomationActivity profile = openProfile();
		profile.findViewById(R.id.nick_name).performClick();
		// The number is the request code the profile is expected to have used; the returned intent
		// is reused later to route the result back.
		Intent nickIntent = nextForResult(profile, 1);
		ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, nickIntent).setup().get();
		assertEquals(serverUser().nickname, ((TextView) nick.findViewById(R.id.et_change_nickname)).getText().toString());
		type(nick, R.id.et_change_nickname, "小雨");
		nick.actionButton.performClick();
		// The first name is already taken on the server, so the screen only shows the toast and
		// stays open; the wait holds until that toast is the latest one.
		waitFor(() -> "这个昵称太火了，已被抢占了".equals(lastToast()));
		type(nick, R.id.et_change_nickname, "阿杰二号");
		nick.actionButton.performClick();
		waitFor(() -> nick.isFinishing());
		// Without this hand-back the profile never learns the new name, and the name check on the
		// next line would fail.
		shadowOf(profile).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("阿杰二号", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());

		profile.findViewById(R.id.see_detail).performClick();
		Intent signIntent = nextForResult(profile, 2);
		ChangeNickNameActivity sign = Robolectric.buildActivity(ChangeNickNameActivity.class, signIntent).setup().get();
		type(sign, R.id.et_change_nickname, "每天一首歌");
		sign.actionButton.performClick();
		// No wait is needed here, unlike the nickname: the signature screen finishes at once on
		// the click, with no server round trip.
		assertTrue(sign.isFinishing());
		shadowOf(profile).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("每天一首歌", ((TextView) profile.findViewById(R.id.user_signature2)).getText().toString());

		// Saving is what sends the edits; until this click the server still holds the old nickname
		// and signature checked below.
		profile.actionButton.performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("修改资料成功!", lastToast());
		assertEquals("阿杰二号", serverUser().nickname);
		assertEquals("每天一首歌", serverUser().signature);
		assertEquals("阿杰二号", UserManager.getInstance().getCurrentUser().getNickName());
	}

	/** Gender, birthday through the date picker, city, avatar from the camera through crop, save. */
	@Test
	public void editProfile() throws Exception {
		UserInfomationActivity profile = openProfile();

		profile.findViewById(R.id.gender).performClick();
		tapInDialog("女");
		assertEquals("女", ((TextView) profile.findViewById(R.id.user_gender)).getText().toString());

		profile.findViewById(R.id.birthday).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) find(picker.getWindow().getDecorView(), WheelView.class::isInstance);
		// The wheel index is the year minus 1940, so 1988 - 1940 = 48; the month and day are left
		// on their first items, which gives 1988-01-01.
		year.setCurrentItem(1988 - 1940);
		find(picker.getWindow().getDecorView(), "确定").performClick();
		assertEquals("1988-01-01", ((TextView) profile.findViewById(R.id.user_birthday)).getText().toString());

		profile.findViewById(R.id.city).performClick();
		SelectCityActivity city = startNext(SelectCityActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.cityIndexList);
		waitFor(() -> cities.getAdapter() != null && find(cities, "上海") != null);
		int row = cities.getPositionForView(find(cities, "上海"));
		// getChildAt counts only visible rows, so the adapter position is shifted by the first
		// visible one; for example, row 12 with row 10 at the top is child 2.
		cities.performItemClick(cities.getChildAt(row - cities.getFirstVisiblePosition()), row, row);
		assertTrue(city.isFinishing());
		// No data comes back with this result, yet the profile is still expected to show the
		// picked city afterwards.
		shadowOf(profile).receiveResult(new Intent(profile, SelectCityActivity.class), shadowOf(city).getResultCode(), null);
		assertEquals("上海", ((TextView) profile.findViewById(R.id.user_city)).getText().toString());

		Accounts.installMediaScanner();
		profile.findViewById(R.id.image).performClick();
		tapInDialog("拍照");
		// The "拍照" choice must start an image capture with request code 9527 whose output path is
		// given as an extra.
		Intent camera = nextForResult(profile, 9527);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A photo is written where the camera would have saved it, so the crop and upload steps
		// that follow have a file to read.
		Accounts.writePhoto(new File(output.getPath()));
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Accounts.crop(profile, true);
		waitFor(() -> "头像上传成功！".equals(lastToast()));

		// Back with unsaved edits asks first and keeps the screen.
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A full back press is a key down followed by a key up; with unsaved edits the screen
		// stays open and shows a prompt with a "保存" choice.
		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(profile.isFinishing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(find(prompt.getWindow().getDecorView(), "保存"));
		// Dismissing the prompt keeps the edits, so the save below still has them to send.
		prompt.dismiss();

		profile.actionButton.performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("修改资料成功!", lastToast());
		ApiData.User user = serverUser();
		// The screen shows "女", but the server stores the gender as "female".
		assertEquals("female", user.gender);
		assertEquals("1988-01-01", user.birthday);
		assertEquals("上海", user.city);
		// The poster text is the failure message, so a wrong URL shows itself in the failure
		// report.
		assertTrue(user.poster, user.poster.contains("/store/head"));
	}

	/** The avatar in the user centre opens the large image; a touch closes it. */
	@Test
	public void largeHeadImage() throws Exception {
		HomeActivity home = Accounts.openUserCentre(serverUser().nickname);
		home.findViewById(R.id.iv_action_img).performClick();
		ShowLargeHeadImageActivity large = startNext(ShowLargeHeadImageActivity.class);
		Gallery gallery = (Gallery) large.findViewById(R.id.image_gallery);
		// The large-image gallery holds exactly one item, the server's poster URL for this user.
		assertEquals(1, gallery.getAdapter().getCount());
		assertEquals(serverUser().poster, gallery.getAdapter().getItem(0));
		assertNotNull(serverUser().poster);
		// A single touch down on the gallery is enough to close the screen; no up event is sent.
		large.findViewById(R.id.image_gallery).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(large.isFinishing());
	}
}
