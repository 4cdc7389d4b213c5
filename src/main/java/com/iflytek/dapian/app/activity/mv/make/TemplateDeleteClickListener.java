/*
 * Deletes the templates chosen in MyTemplateListActivity's edit mode and leaves that mode. For
 * each uuid in downloadingUuids, the download stored under uuid + "_template" is removed and any
 * matching template is dropped from the list. The button text, the loading flag, the adapter's
 * selection mode, the uuid list and the container shown through toggleContainer are then all
 * reset.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;

final class TemplateDeleteClickListener implements View.OnClickListener {
	final MyTemplateListActivity activity;

	TemplateDeleteClickListener(MyTemplateListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int i = this.activity.downloadingUuids.size();
		
		for (i = 0; i < this.activity.downloadingUuids.size(); ++i) {
			String fileName = (this.activity.downloadingUuids.get(i)) + "_template";
			DownloadManager.getInstance().deleteDownload(fileName);
		}

		i = this.activity.templates.size();
		// Matches are collected first and removed afterwards, so templates is not changed while it
		// is indexed by i1.
		ArrayList<Template> removeList = new ArrayList<Template>();
		
		for (int i1 = 0; i1 < this.activity.templates.size(); ++i1) {
			Template template = this.activity.templates.get(i1);
			if (this.activity.downloadingUuids.contains(template.getUuid())) {
				removeList.add(template);
			}
		}

		i = removeList.size();
		Iterator iterator = removeList.iterator();

		while (iterator.hasNext()) {
			this.activity.templates.remove(iterator.next());
		}

		removeList.clear();
		this.activity.actionButton.setText("编辑");
		this.activity.loading = false;
		this.activity.templateAdapter.setSelectionMode(false);
		// downloadingUuids is cleared only after both loops, because both of them read it.
		this.activity.downloadingUuids.clear();
		this.activity.templateAdapter.notifyDataSetChanged();
		MyTemplateListActivity.toggleContainer(this.activity, false);
	}
}
