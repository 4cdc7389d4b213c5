/*
 * Exercises screens about other users: the user centre's fan and follow counts and lists, another
 * person's centre with follow, chat, profile and report, and one user's MVs under a tag. Tests
 * first seed the API server's data under its lock, then sign in and open the user centre from
 * Home's menu. They build each screen the app asks for with startNext, and check both what the
 * lists show and what the server recorded. Lists are driven as a user would drive them: selecting
 * rows so they get laid out, tapping the footer's load-more view, or dragging from the top to
 * refresh.
 */
package com.iflytek.dapian.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.user.FollowOrRelationActivity;
import com.iflytek.dapian.app.activity.user.MoreTagMvActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonalInfomationActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** People jobs: another person's centre, follow and fan lists, more MVs of a tag. */
public class PeopleTest extends AppTestCase {

	/**
	 * Each test starts signed out with no leftover screens, so openUserCentre's sign-in decides
	 * whose centre is shown.
	 */
	@Before
	public void loggedOut() throws Exception {
		startOver();
	}

	/**
	 * The server's data object is also the lock every read and write here takes, because the
	 * server changes the same data.
	 */
	private static ApiData data() {
		return api.getData();
	}

	/** Logs in, then the own user centre from Home's menu. */
	private HomeActivity openUserCentre(String phone) throws Exception {
		// Every account opened this way must have 123456 as its password.
		signIn(phone, "123456");
		String nick;
		synchronized (data()) {
			// The nickname tells Accounts.openUserCentre which text marks the centre as loaded.
			nick = data().userByLogin(phone).nickname;
		}
		return Accounts.openUserCentre(nick);
	}

	/** Shows the list's last rows, as a user scrolling down would, and taps the footer's "more". */
	private static void tapMore(ListView list) throws Exception {
		// Selecting the last position brings the footer on screen, and waiting for layout makes
		// its views findable; the hint must offer more before the tap.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> !list.isLayoutRequested());
		TextView hint = (TextView) list.findViewById(R.id.load_more_hint);
		assertEquals("点击查看更多", hint.getText().toString());
		list.findViewById(R.id.footer_content).performClick();
	}

	/** The laid-out row at position, scrolled into view. */
	private static View row(ListView list, int position) throws Exception {
		// A ListView has children only for laid-out rows, so the row is selected first and then
		// found by its offset; position 22 with row 15 first visible is child 7.
		list.setSelection(position);
		waitFor(() -> !list.isLayoutRequested());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static int positionOf(ListView list, String text) throws Exception {
		// Only data rows are scanned; footer rows are left out of the count.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = row(list, i);
			if (find(row, text) != null) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The fan list pages to its end; a row's button follows that fan. */
	@Test
	public void followAndFanLists() throws Exception {
		// 小雨 has one fan (Lily); 22 more make two pages of 20.
		synchronized (data()) {
			int rain = data().userByLogin("13800000001").id;
			for (int i = 0; i < 22; i++) {
				// Numbers 13700001000 to 13700001021; adding the account's id to following makes
				// each a fan.
				data().addUser("1370000" + (1000 + i), null, "123456", "粉丝" + i, "male", "北京").following.add(rain);
			}
		}
		HomeActivity home = openUserCentre("13800000001");
		// The fan count sits in the view with the following id, and the follow count in the one
		// with the followers id.
		waitFor(() -> "23\n粉丝\n".equals(texts(home.findViewById(R.id.ucf_following_group))));
		assertEquals("1\n关注\n", texts(home.findViewById(R.id.ucf_followers_group)));
		home.findViewById(R.id.ucf_following_group).performClick();
		FollowOrRelationActivity fans = startNext(FollowOrRelationActivity.class);
		ListView list = (ListView) fans.findViewById(R.id.pullToRefreshListView);
		// Footer rows are subtracted, so this counts fans; the first page holds 20.
		waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 20);
		tapMore(list);
		waitFor(() -> list.getCount() - list.getFooterViewsCount() == 23);
		// A second tap finds no more rows, and the footer turns GONE, which marks the end of
		// paging.
		tapMore(list);
		waitFor(() -> list.findViewById(R.id.footer_content).getVisibility() == View.GONE);
		assertEquals(23, list.getCount() - list.getFooterViewsCount());

		// Lily follows 小雨, who does not follow back: Lily's row offers a follow.
		int position = positionOf(list, "Lily");
		// The row's action button sends a follow; success is checked in the server's data, not on
		// screen.
		row(list, position).findViewById(R.id.action).performClick();
		waitFor(() -> {
			synchronized (data()) {
				return data().userByLogin("13800000001").following.contains(data().userByLogin("lily@example.com").id);
			}
		});

		home.findViewById(R.id.ucf_followers_group).performClick();
		FollowOrRelationActivity follows = startNext(FollowOrRelationActivity.class);
		ListView followList = (ListView) follows.findViewById(R.id.pullToRefreshListView);
		// Two follows now: the account just followed is first, the earlier one second.
		waitFor(() -> followList.getAdapter() != null && followList.getCount() - followList.getFooterViewsCount() == 2);
		assertTrue(find(row(followList, 0), "Lily") != null);
		assertTrue(find(row(followList, 1), "测试用户") != null);
	}

	/** From a fan row to that person's centre: follow, unfollow, chat entry, profile, report. */
	@Test
	public void otherPersonCentre() throws Exception {
		HomeActivity home = openUserCentre("13800000000");
		home.findViewById(R.id.ucf_following_group).performClick();
		FollowOrRelationActivity fans = startNext(FollowOrRelationActivity.class);
		ListView list = (ListView) fans.findViewById(R.id.pullToRefreshListView);
		waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 2);
		// The position doubles as the item id passed to performItemClick.
		int position = positionOf(list, "小雨");
		list.performItemClick(row(list, position), position, position);
		OtherPersonCenterActivity other = startNext(OtherPersonCenterActivity.class);
		TextView followText = (TextView) other.findViewById(R.id.txt_focus);
		// The plain follow label means this user does not yet follow the other person.
		waitFor(() -> "关注".equals(followText.getText().toString()));
		assertTrue(texts(other.getWindow().getDecorView()).contains("小雨"));

		// The same button toggles: the first tap follows, and because the other person already
		// follows back, the label turns to the mutual one; the second tap unfollows.
		other.findViewById(R.id.btn_cancel_focus).performClick();
		waitFor(() -> "相互关注".equals(followText.getText().toString()));
		synchronized (data()) {
			assertTrue(data().userByLogin("13800000000").following.contains(data().userByLogin("13800000001").id));
		}
		other.findViewById(R.id.btn_cancel_focus).performClick();
		waitFor(() -> "关注".equals(followText.getText().toString()));
		synchronized (data()) {
			assertFalse(data().userByLogin("13800000000").following.contains(data().userByLogin("13800000001").id));
		}

		other.findViewById(R.id.layout_follow_contan).performClick();
		// The chat entry is only checked as a start request; the chat screen is not built.
		nextStarted(UserChatActivity.class);

		other.actionButton.performClick();
		tapInDialog("查看个人资料");
		OtherPersonalInfomationActivity info = startNext(OtherPersonalInfomationActivity.class);
		String shown = texts(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("小雨") && shown.contains("上海"));

		other.actionButton.performClick();
		tapInDialog("举报该用户");
		waitFor(() -> "举报成功!".equals(lastToast()));
		synchronized (data()) {
			// The newest report must name the reported user's id, sent as a string.
			Map<String, Object> report = data().reports.get(data().reports.size() - 1);
			assertEquals(String.valueOf(data().userByLogin("13800000001").id), report.get("rid"));
		}
	}

	/** A tag of the user centre opens that user's MVs of the tag; paging, then a pull refreshes. */
	@Test
	public void moreTagMvs() throws Exception {
		int ming;
		synchronized (data()) {
			ming = data().userByLogin("13800000003").id;
			for (int i = 0; i < 8; i++) {
				// Eight MVs under the tag, with timestamps a little in the past; with the user's
				// seeded MVs they make the 15 that the tag entry shows as (15).
				data().addMv(ming, "风景" + i, "杭州", ApiData.now() - 200000 + i, "风景");
			}
		}
		HomeActivity home = openUserCentre("13800000003");
		home.findViewById(R.id.ucf_tab_tag_layout).performClick();
		waitFor(() -> find(home.getWindow().getDecorView(), "(15)") != null);
		find(home.getWindow().getDecorView(), "(15)").performClick();
		MoreTagMvActivity more = startNext(MoreTagMvActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) more.findViewById(R.id.pullToRefreshListView);
		ListView list = (ListView) pull.getRefreshableView();
		// Header and footer rows are subtracted: a page holds 10 rows, and the second brings the
		// total to 15.
		waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 10);
		tapMore(list);
		waitFor(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 15);

		synchronized (data()) {
			// A newer MV, which a refresh should place first.
			data().addMv(ming, "新拍的风景", "杭州", ApiData.now(), "风景");
		}
		// The drag only pulls when the list is at its top.
		list.setSelection(0);
		waitFor(() -> !list.isLayoutRequested());
		pullDown(pull);
		// A refresh reloads just the first page of 10, with the new MV in the first data row.
		waitFor(() -> list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 10
				&& find(row(list, list.getHeaderViewsCount()), "新拍的风景") != null);
	}

	/** A finger dragging the list down from its top and letting go. */
	private static void pullDown(View view) throws Exception {
		// Finger down at a quarter of the height, then 20 moves of 20 px each, 16 ms apart (400 px
		// in all), then lifted at the last point.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 4f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 400, 0));
	}
}
