/*
 * Drives the screen that lists one tag's MVs against the test API, whose ApiData the tests read
 * and change directly. Each test sets up data under a lock on that ApiData and opens the tag from
 * Home with the PlayFlow helpers. It then taps rows and uses waitAsTimePasses until the list or
 * the server data shows the result. Before every tap a row is looked up again by MV uuid with
 * indexOf and rebuilt with mvRow, because positions and row views change whenever the list
 * reloads.
 */
package com.iflytek.dapian.app.play;

import static com.iflytek.dapian.app.play.PlayFlow.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.activity.main.PersonsOfTagActivity;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** A tag's MVs, opened from a recommended tag on home. */
public class MvsOfTagTest extends AppTestCase {
	/**
	 * Login phones of two seeded users: ME signs in, and RAIN writes the MVs that ME follows and
	 * praises.
	 */
	private static final String ME = "13800000000";
	private static final String RAIN = "13800000001";

	/**
	 * Every read or write of this data is wrapped in synchronized (data), the same lock the
	 * PlayFlow helpers take.
	 */
	private final ApiData data = api.getData();

	/**
	 * Counts every adapter entry of the tag's list; the paging checks compare this with a page of
	 * ten.
	 */
	private static int count(MvsOfTagActivity screen) {
		return mvList(screen, R.id.mvlist).getAdapter().getCount();
	}

	/**
	 * Reads a text view from a row freshly built by the adapter for the MV with this uuid, so it
	 * shows what the list would display now.
	 */
	private static String rowText(MvsOfTagActivity screen, String uuid, int id) {
		return ((TextView) mvRow(screen, indexOf(screen, uuid)).findViewById(id)).getText().toString();
	}

	/**
	 * Page 1 replaces the home row's MVs, reaching the end adds page 2, and a pull refresh cuts
	 * the list back to page 1.
	 */
	@Test
	public void refreshesPageOneAndLoadsTheNextPageAtTheEnd() throws Exception {
		// startOver resets the data so the tag's total is known before five more MVs are added.
		startOver();
		// Five extra MVs push the tag past one page of ten, so there is a second page to load.
		for (int i = 0; i < 5; i++) {
			newMv(data, RAIN, "街角" + i, "街拍");
		}
		final MvsOfTagActivity screen = openTag(home(), "街拍").get();
		// the seven MVs the home row showed are replaced by page 1 of the tag
		waitAsTimePasses(() -> count(screen) == 10);
		// The expected total is read from the server's own data, under its lock, instead of being
		// counted by hand.
		final int all;
		synchronized (data) {
			all = data.mvsWhere(null, "街拍", true).size();
		}
		// The rest of the test needs exactly two pages: more than ten MVs but no more than twenty,
		// so one scroll to the end loads them all.
		assertTrue(all > 10 && all <= 20);
		// Reaching the last row is what makes the screen request the next page.
		scrollToEnd(mvList(screen, R.id.mvlist));
		waitAsTimePasses(() -> count(screen) == all);
		// pulling down at the top reloads page 1 in place of everything shown
		final ListView list = mvList(screen, R.id.mvlist);
		// The list is moved to its top, and the test waits until it is there, before the refresh
		// starts, as it would be for a user pulling down.
		list.setSelection(0);
		waitAsTimePasses(() -> list.getFirstVisiblePosition() == 0);
		// The assertion requires autoRefresh to report that a refresh began.
		assertTrue(((PullToRefreshListView) screen.findViewById(R.id.mvlist)).autoRefresh());
		// Finished means the refresh has stopped and only page 1's ten rows remain, not page 1
		// added on top of the twenty.
		waitAsTimePasses(() -> !refreshing(screen) && count(screen) == 10);
	}

	/**
	 * On RAIN's MV the follow button follows and unfollows the author, praise adds and removes ME
	 * as a liker, and a failed share counts nothing.
	 */
	@Test
	public void rowsFollowTheAuthorPraiseAndShare() throws Exception {
		// login starts over before signing in, so ME's follows and likes begin from the seeded
		// data.
		login(ME);
		final int me = uid(data, ME);
		final int rain = uid(data, RAIN);
		// ME must not already follow RAIN; otherwise the first tap would unfollow and the follow
		// wait could never pass.
		synchronized (data) {
			data.users.get(me).following.remove(rain);
		}
		final ApiData.Mv mv = newMv(data, RAIN, "行人", "街拍");
		final MvsOfTagActivity screen = openTag(home(), "街拍").get();
		// The row must be listed and its follow button shown; it is shown here because RAIN, not
		// ME, wrote the MV.
		waitAsTimePasses(() -> indexOf(screen, mv.uuid) >= 0
				&& mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.friend_button).getVisibility() == View.VISIBLE);

		// The first tap follows RAIN, and the server's data records it.
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.friend_button).performClick();
		waitAsTimePasses(() -> data.follows(me, rain));
		// The second tap waits until the latest dialog has closed.
		waitAsTimePasses(() -> !ShadowDialog.getLatestDialog().isShowing());
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.friend_button).performClick();
		waitAsTimePasses(() -> !data.follows(me, rain));

		// Praise toggles: the row's count goes to 1 and ME joins the MV's likers, and a second tap
		// reverses both.
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.praise_area).performClick();
		waitAsTimePasses(() -> "1".equals(rowText(screen, mv.uuid, R.id.follow_count)));
		synchronized (data) {
			assertTrue(mv.likers.contains(me));
		}
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.praise_area).performClick();
		waitAsTimePasses(() -> "0".equals(rowText(screen, mv.uuid, R.id.follow_count)));
		synchronized (data) {
			assertFalse(mv.likers.contains(me));
		}

		// the share stand-in reports failure: nothing is counted
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.share_area).performClick();
		// Picks the Weibo entry in the share dialog.
		tapInDialog("新浪微博");
		// The condition is true at once, so the call only lets the app handle the share before the
		// counts are checked.
		waitAsTimePasses(() -> true);
		assertEquals("0", rowText(screen, mv.uuid, R.id.share_count));
		synchronized (data) {
			assertEquals(0, mv.shareCount);
		}
	}

	/**
	 * On ME's own MV the follow button is hidden and the edit button deletes the MV. The tag's
	 * action button then opens the people of the tag.
	 */
	@Test
	public void deletesMyOwnMvAndOpensThePeopleOfTheTag() throws Exception {
		login(ME);
		final ApiData.Mv mv = newMv(data, ME, "我拍的", "街拍");
		ActivityController<MvsOfTagActivity> controller = openTag(home(), "街拍");
		final MvsOfTagActivity screen = controller.get();
		waitAsTimePasses(() -> indexOf(screen, mv.uuid) >= 0);
		// ME wrote this MV, so its row has no follow button.
		assertEquals(View.GONE, mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.friend_button).getVisibility());
		// The edit button asks for confirmation, and tapping 确定 sends the delete.
		mvRow(screen, indexOf(screen, mv.uuid)).findViewById(R.id.edit_button).performClick();
		tapInDialog("确定");
		// The row leaves the list and the server marks the MV's status as del.
		waitAsTimePasses(() -> indexOf(screen, mv.uuid) < 0);
		synchronized (data) {
			assertEquals("del", mv.status);
		}

		// next() builds the people screen from the intent the app started, and it pauses and stops
		// the tag screen.
		screen.actionButton.performClick();
		PersonsOfTagActivity people = next(controller, PersonsOfTagActivity.class).get();
		// The people screen shows the tag wrapped in # marks.
		assertEquals("#街拍#", ((TextView) people.findViewById(R.id.tag)).getText().toString());
	}
}
