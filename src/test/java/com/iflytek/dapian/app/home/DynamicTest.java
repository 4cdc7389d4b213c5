package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** The friends' feed: the followed users' MVs, praise, share, comment and the uploader's page. */
public class DynamicTest extends HomeTestCase {

	@Before
	public void signedIn() throws Exception {
		signIn("13800000000", "123456");
	}

	@Test
	public void friendsFeedPraiseShareCommentAvatar() throws Exception {
		HomeActivity home = startHome().get();
		home.findViewById(R.id.tv_preview_dynamic).performClick();
		ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.dynamic_list)).getRefreshableView();
		// 测试用户 follows 阿杰: his three MVs, newest first.
		ApiData.Mv guitar = mvNamed("吉他弹唱");
		assertNotNull(guitar);
		// (a page 1 kept from an earlier run shows first; wait for this server's answer)
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() > 0
				&& guitar.uuid.equals(list.getChildAt(0).findViewById(R.id.mv_user_info_nickname).getTag()));
		View row = list.getChildAt(0);
		assertTrue(texts(row), texts(row).contains("阿杰") && texts(row).contains("吉他弹唱"));
		TextView praises = (TextView) row.findViewById(R.id.mvplay_mv_statistics_follow_count);
		assertEquals("1", praises.getText().toString());

		// Praise is a toggle: already praised, a tap takes it back, a second tap gives it again.
		row.findViewById(R.id.mvplay_mv_statistics_follow).performClick();
		waitFor(() -> "0".equals(praises.getText().toString()));
		assertFalse(guitar.likers.contains(1));
		list.getChildAt(0).findViewById(R.id.mvplay_mv_statistics_follow).performClick();
		waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.mvplay_mv_statistics_follow_count)).getText().toString()));
		assertTrue(guitar.likers.contains(1));

		// Share opens the share dialog.
		list.getChildAt(0).findViewById(R.id.mvplay_mv_statistics_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// Comment opens the MV's page at its comments; the avatar opens the uploader's page.
		list.getChildAt(0).findViewById(R.id.mvplay_mv_statistics_comment).performClick();
		Intent detail = nextStarted(MvPlayDetailActivity.class);
		assertEquals(guitar.uuid, detail.getStringExtra("uuid"));
		assertTrue(detail.getBooleanExtra("isComment", false));
		list.getChildAt(0).findViewById(R.id.mv_user_info_header).performClick();
		Intent person = nextStarted(OtherPersonCenterActivity.class);
		assertEquals(guitar.uid, person.getIntExtra("userid", 0));
		home.findViewById(R.id.tv_preview_recommend).performClick();
	}
}
