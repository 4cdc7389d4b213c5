/*
 * Click handler that reports a cancelled result to the crop activity and then closes it, so no
 * cropped image is returned.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final CropImageActivity activity;
	
	CancelClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
