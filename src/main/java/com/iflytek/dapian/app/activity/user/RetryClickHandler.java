/*
 * Retry callback that reloads the relation list for activity.userId: relationType 1 loads fans, 2
 * loads follows, and any other value does nothing.
 */
package com.iflytek.dapian.app.activity.user;

import com.iflytek.dapian.app.views.ClickCallback;

final class RetryClickHandler implements ClickCallback{

	final FollowOrRelationActivity activity;
	
	RetryClickHandler(final FollowOrRelationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onAction() {
		if(activity.relationType==1)
			activity.loadFans(activity.userId, false);
		else if(activity.relationType==2)
			activity.loadFollows(activity.userId, false);
	}
	
}
