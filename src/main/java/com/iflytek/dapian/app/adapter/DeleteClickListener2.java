/*
 * Forwards a click on a full remote row to the adapter's listener as onItemClick with the bound
 * item. It reads the listener at click time and does nothing while none is set.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

final class DeleteClickListener2 implements View.OnClickListener {
	
	final UserMvDetailInfo info;
	final MvListAdapter2 adapter;

	DeleteClickListener2(MvListAdapter2 adapter, UserMvDetailInfo userMvDetailInfo) {
		this.adapter = adapter;
		info = userMvDetailInfo;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener == null) {
			return;
		}
		adapter.listener.onItemClick(info);
	}
}
