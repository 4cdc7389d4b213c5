package com.iflytek.dapian.app.view.slidingmenu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.activity.setting.SystemSettingFragment;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.fragment.MyMvsFragment;
import com.iflytek.dapian.app.fragment.PreviewMainFragment;
import com.iflytek.dapian.app.fragment.UserCenterFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The home menu's rows: the user's head (own page), recommend, my MVs and settings. A row click
 * shows its fragment in HomeActivity and closes the menu; the two rows that need an account start
 * login instead when logged out. The selected row is marked by its indicator and selected state.
 */
public class SlidingMenuConfig implements View.OnClickListener {
	static final int INDEX_RECOMMEND = 0;
	static final int INDEX_MY_MV = 1;
	static final int INDEX_USER = 2;
	static final int INDEX_SETTING = 3;

	private final HomeActivity activity;
	private View menu;
	private ImageView avatarView;
	private TextView nameView;
	private Drawable defaultAvatar;
	private CharSequence defaultName;
	private int selectedIndex = INDEX_RECOMMEND;

	public SlidingMenuConfig(HomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The menu's layout, for setBehindContentView.
	 */
	public static int createMenuView() {
		return R.layout.left_slidemenubar_layout;
	}

	public void setMenu(View menu) {
		this.menu = menu;
		menu.findViewById(R.id.user_head).setOnClickListener(this);
		menu.findViewById(R.id.first_page).setOnClickListener(this);
		menu.findViewById(R.id.my_mv).setOnClickListener(this);
		menu.findViewById(R.id.setting).setOnClickListener(this);
		this.avatarView = (ImageView) menu.findViewById(R.id.head);
		this.nameView = (TextView) menu.findViewById(R.id.user_name);
		this.defaultAvatar = this.avatarView.getDrawable();
		this.defaultName = this.nameView.getText();
	}

	/**
	 * Marks the row of the current selection.
	 */
	public void start() {
		setFirstItemSelected(this.selectedIndex == INDEX_USER);
		setRecommendSelected(this.selectedIndex == INDEX_RECOMMEND);
		setMyMvSelected(this.selectedIndex == INDEX_MY_MV);
		setLastItemSelected(this.selectedIndex == INDEX_SETTING);
	}

	/**
	 * Shows the signed-in user's avatar and nickname, or the layout's defaults when logged out. A
	 * logged-out user on a row that needs an account is moved to recommend.
	 */
	public void refresh() {
		if (UserManager.getInstance().isLogin()) {
			UserInfo user = UserManager.getInstance().getCurrentUser();
			this.nameView.setText(user.getNickName());
			if (user.getAvatar() != null && user.getAvatar().length() > 0) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), this.avatarView);
			} else {
				this.avatarView.setImageDrawable(this.defaultAvatar);
			}
		} else {
			this.nameView.setText(this.defaultName);
			this.avatarView.setImageDrawable(this.defaultAvatar);
			if (this.selectedIndex == INDEX_MY_MV || this.selectedIndex == INDEX_USER) {
				this.activity.showFragment(PreviewMainFragment.class);
				this.selectedIndex = INDEX_RECOMMEND;
				start();
			}
		}
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void setFirstItemSelected(boolean selected) {
		markRow(R.id.user_head, R.id.head_indicate, selected);
	}

	public void setRecommendSelected(boolean selected) {
		markRow(R.id.first_page, R.id.first_page_indicate, selected);
	}

	public void setMyMvSelected(boolean selected) {
		markRow(R.id.my_mv, R.id.my_mv_indicate, selected);
	}

	public void setLastItemSelected(boolean selected) {
		markRow(R.id.setting, R.id.setting_indicate, selected);
	}

	private void markRow(int rowId, int indicatorId, boolean selected) {
		this.menu.findViewById(rowId).setSelected(selected);
		this.menu.findViewById(indicatorId).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.first_page) {
			select(INDEX_RECOMMEND);
			this.activity.showFragment(PreviewMainFragment.class);
		} else if (id == R.id.setting) {
			select(INDEX_SETTING);
			this.activity.showFragment(SystemSettingFragment.class);
		} else if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().login(false);
			return;
		} else if (id == R.id.my_mv) {
			select(INDEX_MY_MV);
			this.activity.showFragment(MyMvsFragment.class);
		} else if (id == R.id.user_head) {
			select(INDEX_USER);
			this.activity.showFragment(UserCenterFragment.class);
		}
		this.activity.getSlidingMenu().showContent();
	}

	private void select(int index) {
		this.selectedIndex = index;
		start();
	}
}
