/*
 * Handles MvTagAdapter clicks by view id. The count label opens MoreTagMvActivity with the tag's
 * name and the adapter's category. The three posters open MvPlayDetailActivity for the mid at
 * index 0, 1 or 2 of the list stored under R.id.name. It relies on the tags that getView sets.
 */
package com.iflytek.dapian.app.adapter;

import android.view.View;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.MvPlayDetailActivity;
import com.iflytek.dapian.app.activity.user.MoreTagMvActivity;
import com.iflytek.dapian.app.domain.MvTagDetailInfo;
import com.iflytek.dapian.app.domain.MvTagInfo;

import java.util.ArrayList;

final class TagClickListener implements View.OnClickListener {
	
	final MvTagAdapter owner;
	
	TagClickListener(MvTagAdapter owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.count == id) {
			MvTagInfo tag = (MvTagInfo)v.getTag();
			MoreTagMvActivity.start(owner.context, tag.name, owner.category);
		} else if(R.id.mvimage1 == id) {
			// getView stores tag.mvs here. Each poster is visible and clickable only when the list
			// has an element at its index.
			ArrayList<MvTagDetailInfo> mvs = (ArrayList<MvTagDetailInfo>)v.getTag(R.id.name);
			MvPlayDetailActivity.start(owner.context, mvs.get(0).mid);
		} else if(R.id.mvimage2 == id) {
			ArrayList<MvTagDetailInfo> mvs = (ArrayList<MvTagDetailInfo>)v.getTag(R.id.name);
			MvPlayDetailActivity.start(owner.context, mvs.get(1).mid);
		} else if(R.id.mvimage3 == id) {
			ArrayList<MvTagDetailInfo> mvs = (ArrayList<MvTagDetailInfo>)v.getTag(R.id.name);
			MvPlayDetailActivity.start(owner.context, mvs.get(2).mid);
		}
	}
}
