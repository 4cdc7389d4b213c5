/*
 * Shows another user's profile page. startActivity opens it only for an id that is not the
 * logged-in user's, passing that id as the "userid" extra. loadData reads the id and hosts a
 * UserCenterFragment tagged with its class's simple name, and the click handlers later look the
 * fragment up by that tag to follow, unfollow or open a chat. The title action button opens a
 * two-item list dialog whose choice comes back through onSelected. The fragment's loaded user
 * arrives through onUserInfoLoaded and is kept for the profile details screen, and every follow or
 * chat action sends a logged-out user to login instead.
 */
package com.iflytek.dapian.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.fragment.BaseFragment;
import com.iflytek.dapian.app.fragment.UserCenterFragment;
import com.iflytek.dapian.app.fragment.UserInfoCallback;
import com.iflytek.dapian.app.utils.DialogHelper;
import com.iflytek.dapian.app.utils.ListDialogCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

public class OtherPersonCenterActivity extends TitleBaseActivity implements View.OnClickListener, UserInfoCallback, ListDialogCallback {

	private UserCenterFragment userCenterFragment;

	/**
	 * REPORT_ACTION is boxed; comparing it with the int pos in onSelected unboxes it, so it
	 * matches pos 1, the second dialog item.
	 */
	private static final Integer REPORT_ACTION = 1;
	private static final Integer PROFILE_ACTION = 2;
	private static final String[] reportItems = new String[] { "举报该用户" };
	private static final String[] reportTypes = new String[] { "user" };

	private int userId;
	private View followContainer;
	private View followButton;
	private TextView followText;
	private UserInfo userInfo;

	/**
	 * Finds a fragment by the tag loadData gives it, the class's simple name, so the lookup
	 * returns null until that transaction has been applied.
	 */
	private Fragment findFragmentByClass(Class<? extends BaseFragment> fclass) {
		return getSupportFragmentManager().findFragmentByTag(fclass.getSimpleName());
	}

	public static void startActivity(final Context context, final int userId) {
		// Without a login this is false, so any id opens the screen; when logged in, passing the
		// user's own id starts nothing.
		boolean myself = UserManager.getInstance().isLogin() && UserManager.getInstance().getCurrentUser().getId() == userId;
		if (!myself) {
			Intent intent = new Intent(context, OtherPersonCenterActivity.class);
			intent.putExtra("userid", userId);
			context.startActivity(intent);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_other_user_center;
	}

	@Override
	public final void onSelected(int pos, Object tag) {
		if (pos == 0) {
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "RT-0-02");
			// userInfo stays null until the fragment calls onUserInfoLoaded, so an earlier tap
			// only makes the tracking call.
			if (userInfo != null) {
				OtherPersonalInfomationActivity.startActivity(this, userInfo);
			}
		} else if (REPORT_ACTION == pos) {
			if (UserManager.getInstance().isLogin()) {
				// Reports the user id as a string with the single report type, and the result goes
				// to a callback holding this activity.
				UserManager.getInstance().submitReport(Integer.toString(userId), reportTypes[0], new OtherPersonReportCallback(this));
			} else {
				ToastUtils.showToast("你还没有登录哦！");
				UserManager.getInstance().login(false);
			}
		}
	}

	@Override
	public final void onUserInfoLoaded(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initView() {
		followContainer = findViewById(R.id.layout_follow_contan);
		followButton = findViewById(R.id.btn_cancel_focus);
		followText = (TextView) findViewById(R.id.txt_focus);
	}

	/**
	 * The relation is stored as the follow button's tag, which onClick reads back to choose follow
	 * or unfollow. null, "none" and "right" show the follow label, "left" the followed label and
	 * "both" the mutual label; any other value changes only the tag. A null tag matches no branch
	 * in onClick, so the button then does nothing.
	 */
	public final void updateFollowState(String relation) {
		followButton.setTag(relation);
		if (relation == null || "none".equals(relation) || "right".equals(relation)) {
			followText.setText("关注");
			Drawable drawable = getResources().getDrawable(R.drawable.users_focus);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
		} else if ("left".equals(relation)) {
			followText.setText("已关注");
			Drawable drawable = getResources().getDrawable(R.drawable.user_familiar_dsc_icon_cancle);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
		} else if ("both".equals(relation)) {
			followText.setText("相互关注");
			Drawable drawable = getResources().getDrawable(R.drawable.user_familiar_dsc_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			followText.setCompoundDrawables(drawable, null, null, null);
		}
	}

	@Override
	protected final void loadData() {
		// Throws if the activity was started without extras; startActivity always supplies them.
		userId = getIntent().getExtras().getInt("userid");

		actionButton.setBackgroundResource(R.drawable.title_more_selector);
		userCenterFragment = new UserCenterFragment();
		Fragment fragment = userCenterFragment;
		Bundle extras = getIntent().getExtras();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The whole extras bundle, including "userid", becomes the fragment's arguments.
		fragment.setArguments(extras);
		// This tag is what lets findFragmentByClass find the fragment later.
		transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
		// commitAllowingStateLoss does not throw if the activity's state was already saved, and
		// the transaction runs later rather than at once.
		transaction.commitAllowingStateLoss();
		// This activity implements UserInfoCallback, so the fragment can hand it the loaded user
		// through onUserInfoLoaded.
		userCenterFragment.setListener(this);
	}

	@Override
	protected final void setListeners() {
		followContainer.setOnClickListener(this);
		followButton.setOnClickListener(this);

		actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int i = v.getId();
		// When logged in, the follow container opens a chat through the hosted fragment.
		if (R.id.layout_follow_contan == i) {
			if (UserManager.getInstance().isLogin()) {
				((UserCenterFragment) findFragmentByClass(UserCenterFragment.class)).openChat();
			} else {
				LoginActivity.start(this);
			}
		} else if (R.id.btn_cancel_focus == i) {
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "RT-0-11");
			if (UserManager.getInstance().isLogin()) {
				// The tag set in updateFollowState decides the action: "none" or "right" follows,
				// "left" or "both" unfollows.
				if ("none".equals(v.getTag()) || "right".equals(v.getTag())) {
					((UserCenterFragment) findFragmentByClass(UserCenterFragment.class)).followUser(userId);
				} else if ("left".equals(v.getTag()) || "both".equals(v.getTag())) {
					((UserCenterFragment) findFragmentByClass(UserCenterFragment.class)).unfollowUser(userId);
				}
			} else {
				LoginActivity.start(this);
			}
		} else if (R.id.activity_action_button == i) {
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "RT-0-01");

			// The item order here fixes the pos values onSelected receives: 0 for the profile, 1
			// for the report.
			DialogHelper.showListDialog(new String[] { "查看个人资料", "举报该用户" }, "取消", this, null);
		}
	}

}
