/*
 * LRU cache whose capacity is a byte budget, because each entry is weighed by its bitmap's row
 * bytes times its height.
 */
package com.iflytek.dapian.app.gallery;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache
{
	
	final ImageLoader2 owner;

	BitmapCache(ImageLoader2 imageLoader2, int size)
	{
		super(size);
		this.owner = imageLoader2;
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		// For example, 100 rows of 400 bytes each count as 40000.
		return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
	}


}
