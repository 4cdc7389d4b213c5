/*
 * Drives the account screens end to end under Robolectric. Each test opens the login screen from
 * Home's menu, types into the login, register and reset screens, taps their buttons, and waits on
 * the app's toasts, screen finishes and start requests. The API server started by AppTestCase
 * answers each request, and the tests read back the verification codes and users it holds.
 * Robolectric only records start requests, so each screen the app asks for is built with startNext
 * or awaitNext. The server's data lives for the whole test class, so users registered and
 * passwords reset here remain visible to later tests.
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
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.user.CompleteRegisterActivity;
import com.iflytek.dapian.app.activity.user.FindPassWordActivity;
import com.iflytek.dapian.app.activity.user.FindPassWordOrRegisterNextActivity;
import com.iflytek.dapian.app.activity.user.LoginActivity;
import com.iflytek.dapian.app.activity.user.RegisterPhoneActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.stub.ApiData;

/** Account jobs: password and third-party login, register by phone, complete register, reset password. */
public class AccountTest extends AppTestCase {

	/**
	 * Runs before each test so the menu shows the signed-out prompt that openLogin asserts, with
	 * no screens, toasts or dialogs left over.
	 */
	@Before
	public void loggedOut() throws Exception {
		startOver();
	}

	/** Home's menu "点击登录" opens the login screen. */
	private LoginActivity openLogin() {
		HomeActivity home = startHome().get();
		// The menu's user name reads as the login prompt only while signed out, which shows
		// startOver did its job.
		TextView name = (TextView) home.getSlidingMenu().getMenu().findViewById(R.id.user_name);
		assertEquals("点击登录", name.getText().toString());
		home.getSlidingMenu().getMenu().findViewById(R.id.user_head).performClick();
		// Tapping the head only records a start request; startNext checks that it names the login
		// screen and builds it.
		return startNext(LoginActivity.class);
	}

	/**
	 * Waits for the screen to finish rather than for a toast, then checks the success toast and
	 * the signed-in state; a login that never finishes the screen makes waitFor fail after 15
	 * seconds.
	 */
	private void loginThrough(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.login_in).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals("登录成功", lastToast());
		assertTrue(UserManager.getInstance().isLogin());
	}

	/** Logging in with a phone number and password. */
	@Test
	public void passwordLogin() throws Exception {
		LoginActivity login = openLogin();
		// The password field must mask its text before anything is typed.
		assertTrue(Accounts.masked((TextView) login.findViewById(R.id.et_password)));
		type(login, R.id.et_account, "13800000000");
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.login_in).performClick();
		// The wrong password is answered on the main looper, so waitFor polls until the refusal is
		// the latest toast; the user stays signed out and the screen stays open for the retry.
		waitFor(() -> "请求失败，用户名或密码错误！".equals(lastToast()));
		assertFalse(UserManager.getInstance().isLogin());
		assertFalse(login.isFinishing());

		// The right password on the same screen instance, which must now finish.
		loginThrough(login, "13800000000", "123456");
		assertEquals("测试用户", UserManager.getInstance().getCurrentUser().getNickName());
	}

	/** The sign-in stand-in refuses QQ and Sina; the screen says so and stays. */
	@Test
	public void thirdPartyLoginRefused() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.qq_login).performClick();
		waitFor(() -> "请求授权码失败".equals(lastToast()));
		// Clears the QQ failure toast, or the next wait would pass at once on that same text.
		ShadowToast.reset();
		login.findViewById(R.id.sina_login).performClick();
		waitFor(() -> "请求授权码失败".equals(lastToast()));
		assertFalse(UserManager.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}

	/** From login's "注册" to the code screen for a new phone. */
	private FindPassWordOrRegisterNextActivity registerPhone(String phone) throws Exception {
		LoginActivity login = openLogin();
		// The action button is the way to the phone register screen.
		login.actionButton.performClick();
		RegisterPhoneActivity reg = startNext(RegisterPhoneActivity.class);
		type(reg, R.id.reg_phone_input, phone);
		reg.findViewById(R.id.btn_confirm).performClick();
		FindPassWordOrRegisterNextActivity next = awaitNext(FindPassWordOrRegisterNextActivity.class);
		// Also waits until the server holds a code for the phone, so callers can type it at once.
		waitFor(() -> api.getVerificationCode(phone) != null);
		return next;
	}

	/** Phone check, code issued, code check. */
	@Test
	public void registerByPhone() throws Exception {
		LoginActivity login = openLogin();
		login.actionButton.performClick();
		RegisterPhoneActivity reg = startNext(RegisterPhoneActivity.class);
		// Seven digits fail the format check without a request, so the toast is read without
		// waiting.
		type(reg, R.id.reg_phone_input, "1380000");
		reg.findViewById(R.id.btn_confirm).performClick();
		assertEquals("手机号格式错误", lastToast());
		// An already registered number is refused by the server, so this one needs a wait.
		type(reg, R.id.reg_phone_input, "13800000000");
		reg.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "该手机号已经注册".equals(lastToast()));

		type(reg, R.id.reg_phone_input, "13900000003");
		reg.findViewById(R.id.btn_confirm).performClick();
		FindPassWordOrRegisterNextActivity next = awaitNext(FindPassWordOrRegisterNextActivity.class);
		waitFor(() -> "获取验证码短信已发送".equals(lastToast()));
		String code = api.getVerificationCode("13900000003");
		assertNotNull(code);
		assertTrue(Accounts.masked((TextView) next.findViewById(R.id.phone_password_et)));

		// A code sure to be wrong: 222222 if the server issued 111111, otherwise 111111.
		type(next, R.id.phone_et, code.equals("111111") ? "222222" : "111111");
		type(next, R.id.phone_password_et, "abc123");
		next.findViewById(R.id.findpasswordset_next).performClick();
		waitFor(() -> "验证码校验失败".equals(lastToast()));
		type(next, R.id.phone_et, code);
		next.findViewById(R.id.findpasswordset_next).performClick();
		// The right code leads to the complete-register screen, whose intent must carry the phone
		// and password typed earlier.
		CompleteRegisterActivity done = awaitNext(CompleteRegisterActivity.class);
		assertEquals("13900000003", done.getIntent().getStringExtra("userName"));
		assertEquals("abc123", done.getIntent().getStringExtra("passWord"));
	}

	/** Avatar from the album through crop and upload, nickname check, register (refused with a code other than the issued one); then logged in, and again after logging out. */
	@Test
	public void completeRegister() throws Exception {
		// A number of its own, since registrations from other tests stay in the server's data for
		// the class.
		String phone = "13900000004";
		FindPassWordOrRegisterNextActivity next = registerPhone(phone);
		type(next, R.id.phone_et, api.getVerificationCode(phone));
		type(next, R.id.phone_password_et, "pass123");
		next.findViewById(R.id.findpasswordset_next).performClick();
		CompleteRegisterActivity done = awaitNext(CompleteRegisterActivity.class);

		// The album row starts ACTION_PICK for request 9528; the photo written to the cache is
		// handed back as its result, then Accounts.crop runs the crop screen the app starts
		// (request 9530) and returns its result.
		done.findViewById(R.id.iv_complete_info).performClick();
		tapInDialog("上传本地照片");
		Intent pick = nextForResult(done, 9528);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = Accounts.writePhoto(new File(done.getCacheDir(), "album/photo.jpg"));
		shadowOf(done).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Accounts.crop(done, false);
		waitFor(() -> "上传头像成功!".equals(lastToast()));

		// the same screen handed a code other than the one issued: register answers an error
		String code = api.getVerificationCode(phone);
		// Copies the real screen's intent and changes only authCode, to 000000, or to 111111 if
		// 000000 was issued.
		Intent forged = new Intent(done.getIntent()).putExtra("authCode", "000000".equals(code) ? "111111" : "000000");
		CompleteRegisterActivity wrong = Robolectric.buildActivity(CompleteRegisterActivity.class, forged).setup().get();
		type(wrong, R.id.et_complete_info, "新来的人");
		wrong.findViewById(R.id.btn_complete_info).performClick();
		waitFor(() -> "注册失败,请稍后重试!".equals(lastToast()));
		assertFalse(UserManager.getInstance().isLogin());
		// The forged screen is finished so that only the real one carries on.
		wrong.finish();

		// A nickname already held by a seeded user is refused, and the screen stays open so a free
		// name can be tried.
		type(done, R.id.et_complete_info, "测试用户");
		done.findViewById(R.id.btn_complete_info).performClick();
		waitFor(() -> "这个昵称太火了，已被抢占了".equals(lastToast()));
		type(done, R.id.et_complete_info, "新来的人");
		done.findViewById(R.id.btn_complete_info).performClick();
		waitFor(() -> done.isFinishing());
		assertEquals("注册成功!", lastToast());
		assertTrue(UserManager.getInstance().isLogin());
		assertEquals("新来的人", UserManager.getInstance().getCurrentUser().getNickName());
		// The server's data is read under its own lock, the same lock the test helpers take; the
		// stored poster must point under the head upload store.
		synchronized (api.getData()) {
			ApiData.User user = api.getData().userByLogin(phone);
			assertEquals("新来的人", user.nickname);
			assertTrue(user.poster, user.poster.contains("/store/head"));
		}

		// Clears everything and proves the new account works with the password chosen at
		// registration.
		startOver();
		loginThrough(openLogin(), phone, "pass123");
		assertEquals("新来的人", UserManager.getInstance().getCurrentUser().getNickName());
	}

	/** Find the password by phone, reset it, and log in with the new one. */
	@Test
	public void resetPasswordByPhone() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.findpassword).performClick();
		// The find-password link opens a dialog that offers phone or email.
		tapInDialog("通过手机号找回密码");
		FindPassWordActivity find = startNext(FindPassWordActivity.class);
		type(find, R.id.et_find_pwd, "13900000077");
		find.findViewById(R.id.btn_find_pwd).performClick();
		// An unregistered number is refused before any code is sent.
		waitFor(() -> "该手机号尚未注册".equals(lastToast()));
		type(find, R.id.et_find_pwd, "13800000001");
		find.findViewById(R.id.btn_find_pwd).performClick();
		FindPassWordOrRegisterNextActivity next = awaitNext(FindPassWordOrRegisterNextActivity.class);
		waitFor(() -> "获取验证码短信已发送".equals(lastToast()));

		// The issued code is read from the server rather than from a message.
		type(next, R.id.phone_et, api.getVerificationCode("13800000001"));
		type(next, R.id.phone_password_et, "newpw1");
		next.findViewById(R.id.findpasswordset_next).performClick();
		waitFor(() -> "重置密码成功,请用新密码登陆".equals(lastToast()));
		// A successful reset asks for the login screen, where the new password must work.
		loginThrough(startNext(LoginActivity.class), "13800000001", "newpw1");
		assertEquals("小雨", UserManager.getInstance().getCurrentUser().getNickName());
	}

	/** Finding the password by email: the email check, the mail code and the reset. */
	@Test
	public void resetPasswordByEmail() throws Exception {
		LoginActivity login = openLogin();
		login.findViewById(R.id.findpassword).performClick();
		// The same reset flow, keyed by an email address instead of a phone.
		tapInDialog("通过邮箱找回密码");
		FindPassWordActivity find = startNext(FindPassWordActivity.class);
		type(find, R.id.et_find_pwd, "nobody@example.com");
		find.findViewById(R.id.btn_find_pwd).performClick();
		waitFor(() -> "该邮箱号尚未注册".equals(lastToast()));
		type(find, R.id.et_find_pwd, "lily@example.com");
		find.findViewById(R.id.btn_find_pwd).performClick();
		FindPassWordOrRegisterNextActivity next = awaitNext(FindPassWordOrRegisterNextActivity.class);
		waitFor(() -> "获取验证码邮件已发送".equals(lastToast()));

		// The server keeps the mail code under the address it was sent to.
		type(next, R.id.phone_et, api.getVerificationCode("lily@example.com"));
		type(next, R.id.phone_password_et, "mailpw1");
		next.findViewById(R.id.findpasswordset_next).performClick();
		waitFor(() -> "重置密码成功,请用新密码登陆".equals(lastToast()));
		loginThrough(startNext(LoginActivity.class), "lily@example.com", "mailpw1");
	}
}
