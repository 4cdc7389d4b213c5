/*
 * Handles one page of the following list the same way as the follower handler, differing only in
 * the empty-state image and text: success appends rows and advances activity.page, no data sets
 * page to -1, then the footer and empty view are refreshed.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class FollowingListResultHandler implements ResultUiCallback{

	final FollowOrRelationActivity activity;
	
	FollowingListResultHandler(FollowOrRelationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void resultUI(VolleyError volleyError, ResponseResult responseResult) {
		activity.onRefresh();
		
		if (responseResult.resultJson.isSuccess()) {
			List<FollowOrRelationInfo> list = responseResult.resultJson.getListBody(FollowOrRelationInfo.class);
			if(list!=null){
				activity.items.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
			// Incremented on every success, including one whose body list is null.
			activity.page++;
		} else if(responseResult.resultJson.isNotData()){
			activity.page = -1;
		}
		// hasMore is false only for a no-data reply; a plain failure keeps the old page.
		activity.loadStateController.updateFooter(!responseResult.resultJson.isNotData(), activity.page,activity.items.size());
		// Uses the total row count, so the placeholder appears only when nothing has been loaded
		// at all.
		if(activity.items.size()==0){
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyImage.setImageResource(R.drawable.follower_activity_empty);
			activity.emptyText.setText("冷傲君是你吧？");
			activity.listView.setVisibility(View.GONE);
		}else{
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
	
}
