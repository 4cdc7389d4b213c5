/*
 * View click listener that reloads the same way as the retry callback: relationType 1 loads fans
 * and 2 loads follows, both with false, and other values do nothing.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

final class TabReloadClickListener implements View.OnClickListener{

	final FollowOrRelationActivity activity;
	
	TabReloadClickListener(FollowOrRelationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.relationType==1)
			activity.loadFans(activity.userId, false);
		else if(activity.relationType==2)
			activity.loadFollows(activity.userId, false);
	}

}
