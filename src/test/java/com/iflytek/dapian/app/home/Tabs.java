package com.iflytek.dapian.app.home;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.fragment.PreviewMainFragment;

/** Helpers shared by the home tests. */
final class Tabs {
	private Tabs() {
	}

	/** Home as Splash starts it. */
	static HomeActivity home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("needLocation", true);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	static void login() throws Exception {
		UserManager.getInstance().login("13800000000", "123456");
		AppTestCase.waitFor(() -> UserManager.getInstance().isLogin());
	}

	static void logout() throws Exception {
		if (UserManager.getInstance().isLogin()) {
			UserManager.getInstance().logout(null, UserManager.HTTP_REQUEST_ID_LOGOUT);
			AppTestCase.waitFor(() -> !UserManager.getInstance().isLogin());
		}
	}

	/**
	 * A new process starts on the recommend page (the page index is static and HomeActivity ends the
	 * process when it is destroyed); tests share one process, so put it back.
	 */
	static void recommendPageFirst() throws Exception {
		Field page = PreviewMainFragment.class.getDeclaredField("currentPage");
		page.setAccessible(true);
		page.setInt(null, 0);
	}

	/** The next start of the given service the app asked for, skipping others. */
	static Intent nextService(Class<?> cls) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (cls.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("no start of " + cls.getName());
	}

	/** The first shown list under view with rows. */
	static ListView list(View view) {
		if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null
				&& ((ListView) view).getAdapter().getCount() > 0) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = list(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
