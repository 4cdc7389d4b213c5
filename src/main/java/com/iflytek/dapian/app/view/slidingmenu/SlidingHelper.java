package com.iflytek.dapian.app.view.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives an activity a SlidingMenu. The activity hands over its content view and its menu view
 * during onCreate; onPostCreate then moves the content into the SlidingMenu, which takes its place
 * in the window, with the menu behind it.
 */
public class SlidingHelper {
	private static final String KEY_MENU_OPEN = "SlidingHelper.menuOpen";

	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View contentView;
	private boolean attached;

	public SlidingHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		this.slidingMenu = new SlidingMenu(this.activity);
	}

	/**
	 * Swaps the content view for the SlidingMenu holding it, and reopens the menu if it was open
	 * when the state was saved.
	 */
	public void onPostCreate(Bundle savedInstanceState) {
		if (!this.attached && this.contentView != null && this.contentView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) this.contentView.getParent();
			int index = parent.indexOfChild(this.contentView);
			ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
			parent.removeView(this.contentView);
			this.slidingMenu.setContent(this.contentView);
			parent.addView(this.slidingMenu, index, params);
			this.attached = true;
		}
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_MENU_OPEN, false)) {
			this.slidingMenu.showMenu(false);
		} else {
			this.slidingMenu.showContent(false);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_MENU_OPEN, !this.slidingMenu.isContentShowing());
	}

	public SlidingMenu getSlidingMenu() {
		return this.slidingMenu;
	}

	/**
	 * Looks in the menu and, once attached, the content.
	 */
	public View findViewById(int id) {
		if (this.slidingMenu == null) {
			return null;
		}
		return this.slidingMenu.findViewById(id);
	}

	public void setContentView(View view) {
		this.contentView = view;
	}

	public void setBehindContentView(View view) {
		this.slidingMenu.setMenu(view);
	}

	public void toggle() {
		this.slidingMenu.toggle();
	}

	/**
	 * Back with the menu open closes it and is consumed.
	 */
	public boolean onKeyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.slidingMenu != null && !this.slidingMenu.isContentShowing()) {
			this.slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
