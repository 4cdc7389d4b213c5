/*
 * Toggles MyTemplateListActivity's edit mode, which is tracked in its loading field.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class TemplateEditToggleClickListener implements View.OnClickListener {
	final MyTemplateListActivity activity;

	TemplateEditToggleClickListener(MyTemplateListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		boolean newState = true;
		// Nothing happens when not in edit mode and the list is null or empty. Otherwise, with
		// loading false and three templates, the button reads "取消", selection mode turns on and
		// loading becomes true. A second click restores "编辑", clears downloadingUuids, hides the
		// container and sets loading back to false.
		if ((this.activity.loading)
				|| ((this.activity.templates != null) && (this.activity.templates
						.size() > 0))) {
			if (!this.activity.loading) {
				this.activity.actionButton.setText("取消");
				this.activity.templateAdapter.setSelectionMode(true);
				this.activity.templateAdapter.notifyDataSetChanged();
			} else {
				this.activity.actionButton.setText("编辑");
				this.activity.downloadingUuids.clear();
				this.activity.templateAdapter.setSelectionMode(false);
				this.activity.templateAdapter.notifyDataSetChanged();
				MyTemplateListActivity.toggleContainer(this.activity, false);
			}

			if (this.activity.loading) {
				newState = false;
			}

			this.activity.loading = newState;
		}
	}
}
