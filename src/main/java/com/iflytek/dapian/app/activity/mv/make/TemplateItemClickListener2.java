/*
 * Handles taps on MyTemplateListActivity's template list in two modes, chosen by its loading
 * field. Outside edit mode, a tap opens TemplateInfoActivity for the template only when its
 * download under uuid + "_template" has status 600; in any other state nothing happens. In edit
 * mode, a tap toggles the template's uuid in downloadingUuids and swaps the row icon between
 * selected and unselected.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.VideoItemHolder;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;

final class TemplateItemClickListener2 implements AdapterView.OnItemClickListener {
	final MyTemplateListActivity activity;

	TemplateItemClickListener2(MyTemplateListActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		boolean isAdded = false;
		Template template = null;
		if (!this.activity.loading) {
			template = this.activity.templates.get((int) id);
			Download ready = (Download) DownloadManager.getInstance().getDownload(
					template.getUuid() + "_template");
			// 600: download finished
			if ((ready != null) && (600 == ready.getStatus())) {
				TemplateInfoActivity.start(this.activity, template.getUuid());
			}
		} else {
			template = this.activity.templates.get(((int) id));
			if (template != null) {
				VideoItemHolder holder = (VideoItemHolder) view.getTag();
				if (this.activity.downloadingUuids.contains(template.getUuid())) {
					this.activity.downloadingUuids.remove(template.getUuid());
					holder.icon.setImageResource(R.drawable.ic_template_unselected);
					// Removing the last selected uuid hides the container.
					if (this.activity.downloadingUuids.size() <= 0) {
						MyTemplateListActivity.toggleContainer(this.activity, false);
					}
				} else {
					this.activity.downloadingUuids.add(template.getUuid());
					holder.icon.setImageResource(R.drawable.ic_template_selected);
					if (this.activity.downloadingUuids.size() > 0) {
						isAdded = true;
					}

					// An add always leaves the collection non-empty, so the container is shown
					// whenever its visibility is not 0 (View.VISIBLE).
					if ((isAdded)
							&& (this.activity.animatedContainer.getVisibility() != 0)) {
						MyTemplateListActivity.toggleContainer(this.activity, true);
					}
				}
			}
		}
	}
}
