/*
 * Background task that passes the cropped bitmap to the activity's saveBitmap, reaching the
 * activity through the save listener that started it.
 */
package com.iflytek.dapian.app.photo.cropimage;

import android.graphics.Bitmap;

final class SaveBitmapRunnable implements Runnable {
	
	final SaveClickListener listener;
	
	final Bitmap bitmap;
	
	SaveBitmapRunnable(SaveClickListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	public final void run() {
		this.listener.activity.saveBitmap(this.bitmap);
	}
}
