/*
 * Queries the external-storage image table of the MediaStore with the caller's selection and hands
 * the resulting cursor, which may be null, to the callback on whichever thread runs it.
 */
package com.iflytek.dapian.app.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class AllImagesQuery implements Runnable {

	final String selection;
	final MediaQueryHelper host;
	final CursorCallback callback;

	AllImagesQuery(MediaQueryHelper mediaQueryHelper, String selection, CursorCallback callback) {

		this.host = mediaQueryHelper;
		this.selection = selection;
		this.callback = callback;
	}

	@Override
	public final void run() {
		//媒体数据库提供者  
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// A null projection returns every column of the image table.
		String[] projection = null;
		// Newest additions come first, because DATE_ADDED is sorted descending.
		String sortOrder = MediaStore.Images.Media.DATE_ADDED+" collate NOCASE DESC";
		ContentResolver cr = host.context.getContentResolver();

		Cursor cursor = cr.query(uri, projection, selection, null, sortOrder);
		// The cursor is not closed here, so the callback owns it from this point.
		this.callback.onCursor(cursor);
	}

}
