/*
 * Queries external images whose path does not contain the bucket string and whose size is above
 * zero, grouped by bucket_id. This gives one row per folder, carrying a sample id and path, the
 * bucket name and its image count, and the cursor is passed to the callback.
 */
package com.iflytek.dapian.app.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

final class BucketImagesQuery implements Runnable
{

	final String bucket;
	final MediaQueryHelper host;
	final CursorCallback callback;


	BucketImagesQuery(MediaQueryHelper mediaQueryHelper, String bucket, CursorCallback callback )
	{

		this.host = mediaQueryHelper;
		this.bucket = bucket;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		// Under the GROUP BY, count(*) is the number of matching images in each bucket.
		String[] projection = new String[] { "_id", "_data", "bucket_id", "bucket_display_name", "count(*)"};
		// The selection closes the WHERE clause early so that a GROUP BY can be appended
		String selection = "_data NOT LIKE ? AND 1=1" +
			" AND _size > 0"
			+" ) GROUP BY (bucket_id" ;
		// Wrapping the value in % makes it a substring match. Any % or _ inside the bucket string
		// also act as wildcards.
		String[] selectionArgs = new String[] { "%" + this.bucket + "%" };
		// No sort order is given, so rows come back in the provider's order.
		String sortOrder = null;
		ContentResolver cr = host.context.getContentResolver();

		Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

		this.callback.onCursor(cursor);
	}
}
