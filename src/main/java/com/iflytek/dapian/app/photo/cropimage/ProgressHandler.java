/*
 * Main-thread message handler for the crop activity, keyed on msg.what. One code shows the
 * activity's bitmap in the crop view, one opens an indeterminate, non-cancelable progress dialog
 * with msg.obj as its text, and one dismisses that dialog.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	final CropImageActivity activity;
	
	ProgressHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 257: {
				this.activity.cropImageView.setImageBitmap(this.activity.bitmap);
				break;
			}
			case 258: {
				this.activity.progressDialog = ProgressDialog.show(this.activity, "", (String) msg.obj, true, false);
				break;
			}
			case 259: {
				// A dismiss message that arrives before any show message finds no dialog and does
				// nothing.
				if (this.activity.progressDialog != null) {
					this.activity.progressDialog.dismiss();
				}
				break;
			}
		}
	}
}
