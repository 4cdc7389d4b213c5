/*
 * Drives the screen that lists the people who liked a tag's MVs, reached from the tag screen's
 * action button. Tests add likers straight into ApiData under its lock and open the screen through
 * Home and the tag. They then wait for the list to page, refresh, recover from a failed load and
 * open a person. List items are UserInfo objects, matched by nickname.
 */
package com.iflytek.dapian.app.play;

import static com.iflytek.dapian.app.play.PlayFlow.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.activity.main.PersonsOfTagActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** The people of a tag: those who liked its MVs, opened from the tag's screen. */
public class PersonsOfTagTest extends AppTestCase {
	private final ApiData data = api.getData();

	/**
	 * The people list is the ListView inside the PullToRefreshListView with id personlist.
	 */
	private static ListView list(PersonsOfTagActivity a) {
		return mvList(a, R.id.personlist);
	}

	/**
	 * Returns zero while no adapter is set, so waits can poll before the first load arrives.
	 */
	private static int count(PersonsOfTagActivity a) {
		return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
	}

	/**
	 * Scans the loaded items by nickname; it is false while nothing is loaded.
	 */
	private static boolean shows(PersonsOfTagActivity a, String nickname) {
		for (int i = 0; i < count(a); i++) {
			if (nickname.equals(((UserInfo) list(a).getAdapter().getItem(i)).getNickName())) {
				return true;
			}
		}
		return false;
	}

	/** How many people liked MVs of the tag, as the stand-in counts them. */
	private int likersOfTag() {
		// Joins the likers of every MV in the tag into one set, so a person who liked two MVs is
		// counted once.
		synchronized (data) {
			java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
			for (ApiData.Mv mv : data.mvsWhere(null, "街拍", true)) {
				ids.addAll(mv.likers);
			}
			return ids.size();
		}
	}

	/** Home → 街拍 → the people button. */
	private static PersonsOfTagActivity open() throws Exception {
		// The tag screen is opened first because its action button is the way into the people
		// screen.
		ActivityController<MvsOfTagActivity> tag = openTag(home(), "街拍");
		tag.get().actionButton.performClick();
		return next(tag, PersonsOfTagActivity.class).get();
	}

	/**
	 * Creates a new user and adds that user's id to the MV's likers, both under the data lock.
	 */
	private ApiData.User liker(ApiData.Mv mv, String name) {
		synchronized (data) {
			ApiData.User u = data.addUser(null, null, "123456", name, "female", "杭州");
			mv.likers.add(u.id);
			return u;
		}
	}

	@Test
	public void listsPagesRefreshesAndOpensAPerson() throws Exception {
		// startOver fixes the starting data, and the expected total comes from likersOfTag rather
		// than being fixed at 12.
		startOver();
		ApiData.Mv mv = newMv(data, "13800000001", "人群", "街拍");
		// Twelve new likers are more than one page of ten, so scrolling to the end has a second
		// page to load.
		for (int i = 0; i < 12; i++) {
			liker(mv, "路人" + i);
		}
		final PersonsOfTagActivity a = open();
		assertEquals("#街拍#", ((TextView) a.findViewById(R.id.tag)).getText().toString());
		// The first page holds ten people.
		waitAsTimePasses(() -> count(a) == 10);

		final ListView list = list(a);
		scrollToEnd(list);
		// The total is counted from the same data the server pages through.
		final int all = likersOfTag();
		waitAsTimePasses(() -> count(a) == all);

		// a pull refresh brings page 1 again, with someone who liked a newer MV since
		liker(newMv(data, "13800000001", "更新的", "街拍"), "新来的");
		// The list returns to its top before the pull refresh.
		list.setSelection(0);
		waitAsTimePasses(() -> list.getFirstVisiblePosition() == 0);
		((PullToRefreshListView) a.findViewById(R.id.personlist)).autoRefresh();
		// The refreshed list shows the new liker and is cut back to a single page of ten.
		waitAsTimePasses(() -> shows(a, "新来的"));
		assertEquals(10, count(a));

		UserInfo first = (UserInfo) list.getAdapter().getItem(0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Tapping the first row must start the person screen with that person's id in the userid
		// extra; the default -1 would mean the extra is absent.
		Intent started = nextStarted(OtherPersonCenterActivity.class);
		assertEquals(first.getId().intValue(), started.getIntExtra("userid", -1));
	}

	@Test
	public void aFailedLoadShowsTheErrorViewThatRetries() throws Exception {
		startOver();
		// One liker is enough, because the retry only needs something to show.
		liker(newMv(data, "13800000001", "人少", "街拍"), "看客");
		// The API base is saved and put back in finally, so later requests reach the server again
		// even if the wait fails.
		String base = ServerConfig.apiBase;
		final PersonsOfTagActivity a;
		// The tag screen opens before the base changes, so only the people screen's load fails.
		ActivityController<MvsOfTagActivity> tag = openTag(home(), "街拍");
		try {
			ServerConfig.apiBase = "http://127.0.0.1:1/api"; // nothing answers there
			tag.get().actionButton.performClick();
			a = next(tag, PersonsOfTagActivity.class).get();
			// Waits until the retry text appears anywhere in the window.
			waitAsTimePasses(() -> texts(a.getWindow().getDecorView()).contains(a.getString(R.string.load_error_tap_retry)));
		} finally {
			ServerConfig.apiBase = base;
		}
		android.view.View tapped = find(a.getWindow().getDecorView(), a.getString(R.string.load_error_tap_retry));
		// find returns the text view itself, so the loop climbs its parents until one has a click
		// listener.
		while (!tapped.hasOnClickListeners()) {
			tapped = (android.view.View) tapped.getParent(); // the tap lands on the error view around the text
		}
		// The base is restored by now, so the retry loads and the liker appears.
		tapped.performClick();
		waitAsTimePasses(() -> shows(a, "看客"));
	}
}
