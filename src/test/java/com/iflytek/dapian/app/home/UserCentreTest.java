package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.iflytek.dapian.app.AppTestCase;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.activity.user.UserChatActivity;

/** The user centre: own profile and MV tabs from the menu; another user's page with follow and chat. */
public class UserCentreTest extends AppTestCase {

	@Before
	public void loggedIn() throws Exception {
		Tabs.recommendPageFirst();
		Tabs.login();
	}

	@After
	public void loggedOut() throws Exception {
		Tabs.logout();
	}

	@Test
	public void ownProfileAndMvTabs() throws Exception {
		HomeActivity home = Tabs.home();
		home.getSlidingMenu().getMenu().findViewById(R.id.user_head).performClick();
		waitFor(() -> home.findViewById(R.id.ucf_nickname_text) != null
				&& "测试用户".equals(((TextView) home.findViewById(R.id.ucf_nickname_text)).getText().toString()));
		assertEquals("你好，世界", ((TextView) home.findViewById(R.id.ucf_signature_text)).getText().toString());
		// The tab titles count own MVs, liked MVs and tags; the pages list them.
		waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.ucf_tab_mv_title)).getText().toString()));
		assertEquals("2", ((TextView) home.findViewById(R.id.ucf_tab_like_title)).getText().toString());
		ViewPager pager = (ViewPager) home.findViewById(R.id.ucf_viewpager);
		waitFor(() -> texts(pager.getChildAt(0)).contains("第一支微视频") && texts(pager.getChildAt(1)).contains("吉他弹唱"));
		home.findViewById(R.id.ucf_tab_like_layout).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void otherUserFollowAndChat() throws Exception {
		int lily = 4;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonCenterActivity.class);
		intent.putExtra("userid", lily);
		OtherPersonCenterActivity page = Robolectric.buildActivity(OtherPersonCenterActivity.class, intent).setup().get();
		TextView follow = (TextView) page.findViewById(R.id.txt_focus);
		waitFor(() -> "关注".equals(follow.getText().toString())
				&& texts(page.getWindow().getDecorView()).contains("早茶"));
		assertTrue(texts(page.getWindow().getDecorView()).contains("Lily"));

		page.findViewById(R.id.btn_cancel_focus).performClick();
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		assertTrue(api.getData().users.get(1).following.contains(lily));
		page.findViewById(R.id.btn_cancel_focus).performClick();
		waitFor(() -> "关注".equals(follow.getText().toString()));
		assertFalse(api.getData().users.get(1).following.contains(lily));

		page.findViewById(R.id.layout_follow_contan).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
	}
}
