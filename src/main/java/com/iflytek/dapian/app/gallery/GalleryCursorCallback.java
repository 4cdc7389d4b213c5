/*
 * Takes the cursor from an image query, switches to the main thread and dismisses the progress
 * dialog that the constructor showed. An empty result shows titleView2 and hides the list.
 * Otherwise the cursor is stored on the activity and message 0 tells GalleryHandler to build the
 * adapter. Construction shows a dialog, so it has to happen on the UI thread before the query
 * starts.
 */
package com.iflytek.dapian.app.gallery;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;

final class GalleryCursorCallback implements CursorCallback
{
	final PanoramicGalleryActivity activity;

	GalleryCursorCallback(PanoramicGalleryActivity activity)
	{
		this.activity = activity;
		// 弹出打开进度框
		this.activity.progressDialog = ProgressDialog.show(activity, null, "Wait...");
	}

	@Override
	public void onCursor(final Cursor cursor)
	{
		// AllImagesQuery calls this on its own thread; the views change on the main thread.
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showCursor(cursor);
			}
		});
	}

	final void showCursor(Cursor cursor)
	{
		// 关闭进度框
		this.activity.progressDialog.dismiss();
		// A null cursor and an empty cursor get the same empty-state view. Only a non-null one
		// needs closing.
		if ((cursor == null) || (cursor.getCount() <= 0))
		{
			this.activity.titleView2.setVisibility(View.VISIBLE);
			(this.activity.listView).setVisibility(View.GONE);
			if (cursor != null)
			{
				cursor.close();
			}
		}
		else
		{
			this.activity.titleView2.setVisibility(View.GONE);
			(this.activity.listView).setVisibility(View.VISIBLE);
			// The cursor stays open here, and the activity keeps it for GalleryHandler to read.
			this.activity.cursor = cursor;
			// Message code 0 is the one GalleryHandler turns into a new BucketAdapter.
			this.activity.handler.sendEmptyMessage(0);
		}
	}
}
