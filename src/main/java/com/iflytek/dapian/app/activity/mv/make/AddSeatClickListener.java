/*
 * Opens the seat picker from AddLabelActivity under the same label cap as the custom-label button,
 * then passes "L-0-17" to a_2.a.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.ToastUtils;

final class AddSeatClickListener implements View.OnClickListener {
	final AddLabelActivity activity;

	AddSeatClickListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int maxCount;
		// Reaching labelViews.length shows the toast and returns before anything starts. A null
		// labels list never blocks.
		if (this.activity.labels != null
				&& this.activity.labels.size() >= this.activity.labelViews.length) {
			maxCount = this.activity.labelViews.length;
			ToastUtils.showLongToast("最多只能添加" + maxCount + "个标签");
			return;
		}

		AddSeatActivity.start(this.activity);
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(),
				"L-0-17");
	}
}
