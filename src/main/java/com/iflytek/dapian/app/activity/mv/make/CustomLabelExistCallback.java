/*
 * Builds the suggestion list for a typed custom label from the server's search response. The
 * parsed labels replace the activity's searchResults. Unless one of them has exactly the typed
 * tag, a "new label" entry with the text between '#' marks goes first, and the list is then handed
 * to labelAdapter.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.domain.mv.Label;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;

import java.util.ArrayList;

final class CustomLabelExistCallback implements ResultUiCallback {
	final AddCustomLabelActivity activity;
	final String label;

	CustomLabelExistCallback(AddCustomLabelActivity activity, String label) {
		this.activity = activity;
		this.label = label;
	}

	public final void resultUI(VolleyError error, ResponseResult result) {
		boolean bNewTag = true;
		// The error argument is not read; the list comes straight from resultJson.
		this.activity.searchResults = (ArrayList<Label>) result.resultJson
				.getListBody(Label.class);

		// The typed text is offered as a new label unless a result already has that tag
		if (this.activity.searchResults != null) {
			int labelSize = this.activity.searchResults.size();
			for (int i = 0; i < labelSize; i++) {
				if (this.label.equals(this.activity.searchResults.get(i)
						.getTag())) {
					bNewTag = false;
					break;
				}
			}
		}
		// Typing "cat" with results tagged "cats" and "cat" adds no entry. With only "cats", the
		// list becomes the new entry followed by "cats". With no results, it holds the new entry
		// alone.
		if (bNewTag) {
			if (this.activity.searchResults != null) {
				ArrayList<Label> withNewLabel = new ArrayList<Label>();
				withNewLabel.add(new Label("新增标签#" + this.label + "#"));
				withNewLabel.addAll(this.activity.searchResults);
				this.activity.searchResults = withNewLabel;
			} else {
				this.activity.searchResults = new ArrayList<Label>();
				this.activity.searchResults.add(new Label("新增标签#" + this.label
						+ "#"));
			}
		}

		this.activity.labelAdapter.setLabels(this.activity.searchResults);
	}
}
