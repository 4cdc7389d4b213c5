/*
 * Opens the profile of a tapped person in the tag's person list, passing that user's integer id to
 * OtherPersonCenterActivity.
 */
package com.iflytek.dapian.app.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.activity.user.OtherPersonCenterActivity;
import com.iflytek.dapian.app.domain.user.UserInfo;

final class PersonsOfTagItemClickListener implements AdapterView.OnItemClickListener {
	final PersonsOfTagActivity activity;

	PersonsOfTagItemClickListener(PersonsOfTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View item, int position, long id) {
		// Guards against a missing adapter and positions at or past its count. For example,
		// position 5 with 5 items is ignored.
		if (activity.personAdapter != null && activity.personAdapter.getCount() > position) {
			UserInfo userInfo = (UserInfo) activity.personAdapter.getItem(position);
			OtherPersonCenterActivity.startActivity(activity, userInfo.getId().intValue());
		}
	}
}
