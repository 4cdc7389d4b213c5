/*
 * Event listener bound to a HomeActivity; onEvent has an empty body, so every event it receives is
 * ignored.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.im.event.EventListener;

final class HomeImListener implements EventListener {
	final HomeActivity activity;

	HomeImListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int event, Object content) {
	}

}
