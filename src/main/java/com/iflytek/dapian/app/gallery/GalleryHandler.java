/*
 * On message 0, reads the activity's stored cursor into folders and installs a new BucketAdapter
 * on the list. Because dispatchMessage itself is overridden, Runnables posted to this handler
 * never run.
 */
package com.iflytek.dapian.app.gallery;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler
{
	final PanoramicGalleryActivity activity;

	GalleryHandler(PanoramicGalleryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// activity.cursor must be set before message 0 is sent, as GalleryCursorCallback does.
			this.activity.picker = new BucketAdapter(activity, PanoramicGalleryActivity.readImages(activity, activity.cursor), activity.selectedPaths);
			(this.activity.listView).setAdapter(this.activity.picker);
			break;
		default:
			break;
		}
	}
}
