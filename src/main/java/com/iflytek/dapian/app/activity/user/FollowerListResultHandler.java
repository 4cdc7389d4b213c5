/*
 * Handles one page of the follower list: success appends the rows and advances activity.page, no
 * data marks the end with page -1, and either way the footer is updated and the list or the empty
 * placeholder is shown.
 */
package com.iflytek.dapian.app.activity.user;

import android.view.View;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.FollowOrRelationInfo;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.List;

final class FollowerListResultHandler implements ResultUiCallback{

	final FollowOrRelationActivity activity;
	
	FollowerListResultHandler(FollowOrRelationActivity activity){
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
			// Advances even when the body list is null, so the page counter moves on with no rows
			// added.
			activity.page++;
		} else if(responseResult.resultJson.isNotData()){
			activity.page = -1;
		}
		// The footer gets hasMore = !isNotData with the current page and row count; a failure that
		// is neither success nor no-data leaves page unchanged.
		activity.loadStateController.updateFooter(!responseResult.resultJson.isNotData(), activity.page,activity.items.size());
		// Checks all accumulated rows, not just this page, so an empty later page keeps earlier
		// rows visible.
		if(activity.items.size()==0){
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyImage.setImageResource(R.drawable.tab_my_mv_empty);
			activity.emptyText.setText("不被关注好寂寞");
			activity.listView.setVisibility(View.GONE);
		}else{
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
