/*
 * Click handler for a row's follow button that reads the row's FollowOrRelationInfo from the view
 * tag and follows or unfollows according to its friendStatus.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.dapian.app.domain.FollowOrRelationInfo;

final class FriendActionClickListener implements View.OnClickListener{

	final FollowOrRelationActivity activity;
	
	FriendActionClickListener(FollowOrRelationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		FollowOrRelationInfo info = (FollowOrRelationInfo) v.getTag();
		// Statuses without the left side follow, left and both unfollow, and any other value does
		// nothing.
		if("none".equals(info.friendStatus)||"right".equals(info.friendStatus)){
			activity.followUser(info, v);
		}else if("left".equals(info.friendStatus)||"both".equals(info.friendStatus)){
			activity.unFollowUser(info, v);
		}
	}
}
