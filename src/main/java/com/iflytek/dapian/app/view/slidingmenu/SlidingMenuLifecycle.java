package com.iflytek.dapian.app.view.slidingmenu;

import com.iflytek.dapian.app.activity.main.HomeActivity;

/**
 * Ties the home menu to the activity's resume and pause: while paused the menu can't be dragged,
 * and an open menu is closed at once, so the activity comes back showing its content.
 */
public class SlidingMenuLifecycle {
	private final HomeActivity activity;

	public SlidingMenuLifecycle(HomeActivity activity) {
		this.activity = activity;
	}

	public void resume() {
		this.activity.getSlidingMenu().setSlidingEnabled(true);
	}

	public void pause() {
		SlidingMenu menu = this.activity.getSlidingMenu();
		menu.setSlidingEnabled(false);
		if (!menu.isContentShowing()) {
			menu.showContent(false);
		}
	}
}
