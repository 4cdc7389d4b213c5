package com.iflytek.dapian.app.activity.mv.make;

import android.text.TextUtils;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.mv.Label;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.ArrayList;

final class CustomLabelLoadCallback implements ResultUiCallback {
	final AddCustomLabelActivity activity;

	CustomLabelLoadCallback(AddCustomLabelActivity activity) {
		this.activity = activity;
	}

	public final void resultUI(VolleyError error,ResponseResult result) {
		this.activity.loadingHot = false;
		if (result.resultJson.isSuccess()) {
			ArrayList<Label> hotLabels = (ArrayList<Label>) result.resultJson.getListBody(Label.class);
			if ((hotLabels != null) && (hotLabels.size()>0)) {
				// The page counter advances only when a non-empty page arrives, so an empty reply
				// leaves hotPage unchanged.
				++this.activity.hotPage;
				this.activity.hotLabels.addAll(hotLabels);
				// Hot labels are only shown while the search box is empty
				if (TextUtils.isEmpty(this.activity.searchBox.getEditableText().toString())) {
					if (this.activity.searchResults == null) {
						this.activity.searchResults = new ArrayList<Label>();
					}

					if (this.activity.hotLabels != null) {
						// Only the page that just arrived is appended; earlier pages are already there.
						this.activity.searchResults.addAll(hotLabels);
					}
					this.activity.labelAdapter
							.setLabels(this.activity.searchResults);
				}
			}
		}
		// An empty page (404) ends paging.
		if (result.resultJson.isNotData()) {
			AddCustomLabelActivity.stopHotPaging(this.activity);
		}
	}
}
