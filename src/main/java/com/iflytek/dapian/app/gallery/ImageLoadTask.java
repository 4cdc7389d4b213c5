package com.iflytek.dapian.app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

/**
 * Decodes a file at reduced size, crops it to the requested size, caches it under path plus width
 * plus height, then posts it for display.
 */
final class ImageLoadTask implements Runnable
{

	final ImageLoader2 owner;

	private String path = null;

	private ImageView view = null;

	private Point size = null;
	
	private LoadCallback callback = null;

	ImageLoadTask(ImageLoader2 parent, String path, ImageView imageView,
			Point size)
	{
		this.owner = parent;
		this.path = path;
		this.view = imageView;
		this.size = size;
	}

	@Override
	public final void run()
	{

		int width = (this.size == null) ? 0 : this.size.x;
		int height = (this.size == null) ? 0 : this.size.y;

		int inSampleSize = 1;

		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		if (width != 0 && height != 0)
		{
			int reqWidth = width;
			int reqHeight = height;

			int originWidth = options.outWidth;
			int originHeight = options.outHeight;

			// Calculate inSampleSize
			if (originWidth > reqWidth || originHeight > reqHeight)
			{
				// Example: 2000x1000 against 600x800 gives ratios 3 and 1, so inSampleSize is 1.
				int widthRatio = Math.round((float) originWidth
						/ (float) reqWidth);
				int heightRatio = Math.round((float) originHeight
						/ (float) reqHeight);
				// Choose the smallest ratio as inSampleSize value, this will guarantee
				// a final image with both dimensions larger than or equal to the
				// requested height and width.
				inSampleSize = (widthRatio < heightRatio) ? widthRatio : heightRatio;
			}
		}
		
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		// Decode bitmap with inSampleSize set
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// Center-crops to exactly width by height and recycles the decoded input.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		
		// Memory cache
		String cacheKey = path+((this.size == null) ? 0 : size.x) + ((this.size == null) ? 0 : this.size.y);
		// A failed decode caches nothing; an existing entry for the key is kept.
		if (ImageLoader2.getCachedBitmap(cacheKey) == null && bitmap != null)
		{
			ImageLoader2.cache.put(cacheKey, bitmap);
		}
		
		
		
		//Try to load the image into ImageView
		if (this.view != null)
		{
			// The view may only be changed on the UI thread, so the result, possibly null, is
			// posted there.
			this.owner.handler.post(new ImageDisplayTask(this.owner, path, bitmap, view, this.callback));
		}
		else if (this.callback != null)
		{
			// LoadCallback declares no methods, so there is nothing to notify
		}
	}

}
