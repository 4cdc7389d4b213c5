/*
 * Opens the profile screen of the user in the tapped row of the relation list.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.domain.FollowOrRelationInfo;

final class UserItemClickListener implements AdapterView.OnItemClickListener{

	final FollowOrRelationActivity activity;
	
	UserItemClickListener(FollowOrRelationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is used directly as an index into items, so it must lie within the list.
		FollowOrRelationInfo info = activity.items.get(position);
		OtherPersonCenterActivity.startActivity(
				activity, info.uid);
    }

}
