/*
 * Opens the custom-label screen from AddLabelActivity unless the activity already holds as many
 * labels as it has label views, in which case a toast reports the limit.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.ToastUtils;

final class AddCustomLabelClickListener implements View.OnClickListener {
	final AddLabelActivity activity;

	AddCustomLabelClickListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		int nMaxCount;
		// A null labels list never blocks. With 5 label views and 5 labels, the toast reads
		// "最多只能添加5个标签" (at most 5 labels).
		if (this.activity.labels != null
				&& this.activity.labels.size() >= this.activity.labelViews.length) {
			nMaxCount = this.activity.labelViews.length;
			ToastUtils.showLongToast("最多只能添加" + nMaxCount + "个标签");
		} else {
			AddCustomLabelActivity.start(this.activity);
			com.umeng.a.a_2.a(MiguMvApplication.getInstance(),
					"L-0-15");
		}
	}
}
