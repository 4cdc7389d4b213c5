/*
 * Starts UploadMvActivity with AddLabelActivity's images, template uuid, song uuid, labels and the
 * cached location. GisLabel instances and plain labels each become a JSON array through fastjson;
 * plain labels are sent as their toString text.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.mv.GisLabel;
import com.iflytek.dapian.app.utils.MemoryCache;

import java.util.ArrayList;

final class UploadMvClickListener implements View.OnClickListener {
	final AddLabelActivity activity;

	UploadMvClickListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int i2;
		String labelsStr = null;
		String gisLabels = null;
		if (this.activity.labels != null) {
			ArrayList<String> labels = new ArrayList<String>();
			ArrayList<GisLabel> gis = new ArrayList<GisLabel>();

			// Location labels are sent separately from plain text labels
			for (i2 = 0; i2 < this.activity.labels.size(); ++i2) {
				if ((this.activity.labels.get(i2) instanceof GisLabel)) {
					gis.add(((GisLabel) this.activity.labels.get(i2)));
				} else {
					labels.add(this.activity.labels.get(i2).toString());
				}
			}

			// An empty group stays null rather than "[]". A null labels list leaves both groups
			// null.
			if (labels.size() > 0) {
				labelsStr = com.alibaba.fastjson.JSON.toJSON(labels).toString();
			}

			if (gis.size() > 0) {
				gisLabels = com.alibaba.fastjson.JSON.toJSON(gis).toString();
			}
		}

		String longitude = null;
		String latitude = null;
		String cityName = null;
		UserAddress userAddress = (UserAddress) MemoryCache.getInstance()
				.get("useraddress");
		// Without a cached address under "useraddress", the longitude, latitude and city name are
		// all passed as null. Otherwise the coordinates are turned into strings by concatenation.
		if (userAddress != null) {
			longitude = userAddress.longitude + "";
			latitude = userAddress.latitude + "";
			cityName = userAddress.city;
		}

		// a_2.a receives "L-0-05" before the upload screen starts.
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(),
				"L-0-05");
		UploadMvActivity
				.start(this.activity, this.activity.imagePaths,
						this.activity.templateUuid, this.activity.songUuid,
						labelsStr, longitude, latitude, gisLabels, cityName);
	}
}
