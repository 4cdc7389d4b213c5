package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** My MVs: the signed-in user's MVs in pages of ten, praise, share and delete. */
public class MyMvsTest extends HomeTestCase {

	@Before
	public void loggedInWithTwelveMvs() throws Exception {
		signIn("13800000000", "123456");
		synchronized (api.getData()) {
			for (int k = 0; k < 11; k++) {
				api.getData().addMv(1, "我的第" + (k + 2) + "支", "北京", ApiData.now() - 100 + k, "音乐");
			}
		}
	}

	@Test
	public void pagesPraiseShareDelete() throws Exception {
		HomeActivity home = startHome().get();
		home.getSlidingMenu().getMenu().findViewById(R.id.my_mv).performClick();
		waitFor(() -> home.findViewById(R.id.pull_refresh_list) != null);
		ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		ApiData.Mv newest = mvNamed("我的第12支");
		assertNotNull(newest);
		// (a page 1 kept from an earlier run shows first; wait for this server's answer)
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 && list.getChildCount() > 0
				&& newest.uuid.equals(list.getChildAt(0).findViewById(R.id.item_title).getTag()));
		assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("我的第12支"));

		// Scrolling to the end loads the second page.
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();

		// Praise the newest MV: the count and the server agree.
		View row = list.getChildAt(0);
		row.findViewById(R.id.follow_button).performClick();
		waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.mv_follow2)).getText().toString()));
		assertTrue(newest.likers.contains(1));

		// Share opens the share dialog.
		list.getChildAt(0).findViewById(R.id.share_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// 删除 asks first; "确定" deletes it on the server and drops the row.
		find(list.getChildAt(0), "删除").performClick();
		ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dp_buttons_root);
		assertEquals("确定", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.getChildAt(0).performClick();
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertEquals("del", newest.status);
		assertFalse(texts(list).contains("我的第12支"));
	}
}
