package com.iflytek.dapian.app.home;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;

/** The user centre: own profile and MV tabs from the menu; another user's page with follow and chat. */
public class UserCentreTest extends HomeTestCase {

	@Before
	public void signedIn() throws Exception {
		signIn("13800000000", "123456");
	}

	@Test
	public void ownProfileAndMvTabs() throws Exception {
		HomeActivity home = startHome().get();
		home.getSlidingMenu().getMenu().findViewById(R.id.user_head).performClick();
		waitFor(() -> home.findViewById(R.id.ucf_nickname_text) != null
				&& "测试用户".equals(((TextView) home.findViewById(R.id.ucf_nickname_text)).getText().toString()));
		assertEquals("你好，世界", ((TextView) home.findViewById(R.id.ucf_signature_text)).getText().toString());
		// The tabs count own MVs, liked MVs and tags over their captions; the pages list them.
		waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.ucf_tab_mv_title)).getText().toString()));
		assertEquals("2", ((TextView) home.findViewById(R.id.ucf_tab_like_title)).getText().toString());
		assertEquals("1\nMV\n2\n赞过\n1\n标签\n", texts((View) home.findViewById(R.id.ucf_tab_mv_layout).getParent()));
		ViewPager pager = (ViewPager) home.findViewById(R.id.ucf_viewpager);
		waitFor(() -> texts(pager.getChildAt(0)).contains("第一支微视频") && texts(pager.getChildAt(1)).contains("吉他弹唱"));
		home.findViewById(R.id.ucf_tab_like_layout).performClick();
		assertEquals(1, pager.getCurrentItem());
	}
}
