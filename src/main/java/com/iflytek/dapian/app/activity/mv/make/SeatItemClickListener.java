/*
 * Handles a tap on a seat row: it ticks the row's checkbox, looks up the place, and returns its
 * name and location to the caller of AddSeatActivity with result code -1 (RESULT_OK). The row is
 * read from seatResults when it has items and from userSeats otherwise, the same choice
 * NearbyPoiSearchTask makes when filling the adapter.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.adapter.PoiViewHolder;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.utils.ToastUtils;

final class SeatItemClickListener implements AdapterView.OnItemClickListener {
	final AddSeatActivity activity;

	SeatItemClickListener(AddSeatActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter id, not the position, indexes the list.
		int nPosition = (int) id;
		PoiViewHolder holder = (PoiViewHolder) view.getTag();
		holder.checkBox.setChecked(true);
		AmapPoi poi = null;
		if ((this.activity.seatResults == null)
				|| (this.activity.seatResults.size() <= 0)) {
			poi = this.activity.userSeats.get(nPosition);
		} else {
			poi = this.activity.seatResults.get(nPosition);
		}

		String name = poi.getName();
		// A "new label" entry carries the typed text between '#' marks
		if (!TextUtils.isEmpty(name) && name.indexOf("新增标签#") != -1) {
			// "新增标签#ab#" yields "ab". The first '#' is the one that ends the prefix, so a '#'
			// inside the typed text is kept. "新增标签#a#" yields "a", which is rejected with a toast
			// and the tick is undone.
			name = name.substring(name.indexOf("#") + 1, name.lastIndexOf("#"));
			if (TextUtils.isEmpty(name) || (name.length() < 2)) {
				ToastUtils.showToast("标签最少两个字");
				holder.checkBox.setChecked(false);
				return;
			}
		}

		String location = poi.getLocation();
		Intent intent = new Intent();
		intent.putExtra("EXTRA_SEAT_NAME", name);
		intent.putExtra("EXTRA_SEAT_LOCATION", location);
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
