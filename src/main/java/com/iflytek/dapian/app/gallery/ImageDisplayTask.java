/*
 * Runs on the loader's Handler thread and sets the bitmap only if the view's tag still equals the
 * key. A view that has been rebound to another path therefore keeps its new image instead of
 * getting a stale one.
 */
package com.iflytek.dapian.app.gallery;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageDisplayTask implements Runnable
{

	final ImageLoader2 owner;
	
	private Bitmap bitmap = null;

	private ImageView view = null;
	
	private String key = null;
	
	private LoadCallback callback;
	
	public ImageDisplayTask(ImageLoader2 parent, String key, Bitmap bitmap, ImageView imageView, LoadCallback callback)
	{
		owner = parent;
		this.bitmap = bitmap;
		this.view = imageView;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		// ImageLoader2.display puts the path in the tag, and ImageLoadTask passes that same path
		// as the key.
		if(this.view.getTag().equals(this.key))
		{
			this.view.setImageBitmap(this.bitmap);
			if (this.callback != null)
			{
				// LoadCallback declares no methods, so there is nothing to notify
			}
		}
	}

}
