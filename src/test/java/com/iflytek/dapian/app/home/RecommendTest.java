package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;

import android.content.Intent;
import android.widget.ListView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.main.MvsOfTagActivity;
import com.iflytek.dapian.app.views.refresh.listview.PullToRefreshListView;
import com.iflytek.dapian.stub.ApiData;

/** The recommend tab: tags from the server, pull refresh, more on scrolling to the end, opening a tag. */
public class RecommendTest extends HomeTestCase {

	@Before
	public void signedOutFirst() throws Exception {
		signOut();
	}

	@Test
	public void recommendedTagsRefreshMoreAndOpen() throws Exception {
		HomeActivity home = startHome().get();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.listview);
		ListView list = (ListView) pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Row titles carry the tag names; each row lays out its tag's covers (four, then seven).
		assertEquals("风景", titleOf(list, 0));
		assertEquals("街拍", titleOf(list, 1));

		// Two more tags reach seven MVs: a pull refresh shows the first page of three again.
		synchronized (api.getData()) {
			ApiData d = api.getData();
			ApiData.User u = d.addUser(null, "sea@example.com", "123456", "海风", "female", "厦门");
			for (int k = 0; k < 7; k++) {
				d.addMv(u.id, "海边 " + k, "厦门", ApiData.now() - 200000 + k, "夜景", "海边");
			}
		}
		pull.autoRefresh();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("夜景", titleOf(list, 2));

		// Scrolling to the end loads the next page.
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("海边", titleOf(list, 3));

		// A row's title opens the tag's MVs.
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.getChildAt(0).findViewById(R.id.title_back_view).performClick();
		Intent open = nextStarted(MvsOfTagActivity.class);
		assertEquals("风景", open.getStringExtra("tagName"));
	}

	private static String titleOf(ListView list, int position) {
		return (String) list.getAdapter().getView(position, null, list).findViewById(R.id.title_back_view).getTag();
	}
}
