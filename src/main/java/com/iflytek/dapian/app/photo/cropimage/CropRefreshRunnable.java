/*
 * Task that only calls the activity's refresh method, so a refresh can be posted to run later.
 */
package com.iflytek.dapian.app.photo.cropimage;

final class CropRefreshRunnable implements Runnable {

	final CropImageActivity activity;
	
	CropRefreshRunnable(CropImageActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.refresh();
	}
}
