/*
 * Forwards a click on a full row's duration view to the adapter's listener as onMvAvatarClick with
 * the bound item. It reads the listener at click time and ignores clicks while none is set.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class FollowClickListener2 implements View.OnClickListener {
	
	final UserMvDetailInfo info;
	final MvListAdapter2 adapter;
	
	FollowClickListener2(MvListAdapter2 adapter, UserMvDetailInfo userMvDetailInfo) {
		this.adapter = adapter;
		info = userMvDetailInfo;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener == null) {
			return;
		}
		adapter.listener.onMvAvatarClick(info);
	}
}
