/*
 * Asks for confirmation before a label is deleted from AddLabelActivity.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.view.View;

final class DeleteLabelClickListener implements View.OnClickListener {
	final AddLabelActivity activity;

	DeleteLabelClickListener(AddLabelActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The view's tag must be an Integer index into labelViews. It is also appended to the
		// dialog's tag, so index 2 gives "delete_label_tip2".
		int index = ((Integer)view.getTag()).intValue();
		
		this.activity
				.showDialog(
						null,
						"确定要删除便签"
								+ this.activity.labelViews[index].getText() + "？",
						new String[] { "确定", "取消"}, true, "delete_label_tip"
								+ index);
	}

	
}
