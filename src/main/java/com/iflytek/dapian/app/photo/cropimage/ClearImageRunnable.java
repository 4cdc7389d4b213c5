/*
 * Task that detaches the bitmap from the crop view before recycling it, so the view never draws a
 * recycled bitmap.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.graphics.Bitmap;

final class ClearImageRunnable implements Runnable {

	final CropImageActivity activity;
	
	final Bitmap bitmap;
	
	ClearImageRunnable(CropImageActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public final void run() {
		this.activity.cropImageView.setImageBitmap(null);
		this.bitmap.recycle();
	}
}
