/*
 * Opens the MV play detail screen for the tapped item of MoreTagMvActivity's list, using that
 * item's uuid.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.domain.SingleTagMvInfo;

final class MvItemClickListener implements AdapterView.OnItemClickListener{

	final MoreTagMvActivity activity;
	
	MvItemClickListener(MoreTagMvActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions outside items are ignored; each item in range must be a SingleTagMvInfo with a
		// non-null mMvDetailInfo.
		if (position >= 0 && position < activity.items.size()) {
			SingleTagMvInfo simpleMv = (SingleTagMvInfo) activity.items.get(position);
			MvPlayDetailActivity.start(activity, simpleMv.mMvDetailInfo.uuid);
		}
	}

}
