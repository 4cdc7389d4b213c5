/*
 * Process-wide singleton loader. Decoded bitmaps live in a static, byte-limited LRU cache keyed by
 * path plus target size. Misses are decoded by ImageLoadTask on a two-thread pool, and results
 * come back through a Handler built in the constructor. That Handler binds to the looper of
 * whichever thread first calls getInstance.
 */
package com.iflytek.dapian.app.gallery;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2
{

	/**
	 * Assigned only in the constructor, so getInstance must run before getCachedBitmap is called.
	 */
	static LruCache<String, Bitmap> cache = null;
	
	private static ImageLoader2 instance = null;
	
	private ExecutorService executor = null;
	
	final Handler handler;
	
	private ImageLoader2()
	{
		int max = (int) Runtime.getRuntime().maxMemory();
		// Uses one eighth of the maximum heap in bytes; for example, a 256 MB heap gives a 32 MB
		// cache.
		int size = max / 8;
		cache = new BitmapCache(this, size);
		executor = Executors.newFixedThreadPool(2);
		handler = new Handler();
	}
	
	static Bitmap getCachedBitmap(String path)
	{
		return cache.get(path);
	}

	public static ImageLoader2 getInstance()
	{

		// Double-checked locking, so only the first caller pays for the lock.
		if (instance == null)
		{
			synchronized (ImageLoader2.class)
			{
				if (instance == null)
				{
					instance = new ImageLoader2();
				}
			}
		}
		return instance;
	}
	

	public final void display(String path, ImageView target)
	{
		display(path, target, null);
	}
	
	
	public final void display(String path, ImageView target, Point size)
	{
		
		if (size == null)
		{
			// The default target size is 600 by 800, and it becomes part of the cache key.
			size = new Point(600, 800);
		}
		
		if (target != null)
		{
			//Check ImageView's tag, skip reload if path exists in ImageView
			String tag = (String) target.getTag();
			// When the tag already equals the path, the call returns without checking the cache,
			// whatever the requested size.
			if (tag != null && tag.equals(path))
			{
				return;
			}
			else
			{
				// The tag is set before loading so ImageDisplayTask can tell if the view is
				// rebound. Clearing the bitmap stops the old picture from showing meanwhile.
				target.setTag(path);
				target.setImageBitmap(null);
			}
		}
		
		//Get from cache, if not in cache load it on the executor
		String tag = path+ ((size == null) ? 0 : size.x) + ((size == null) ? 0 : size.y);
		// The key is path plus width plus height; "/a.jpg" at 600 by 800 becomes "/a.jpg600800".
		Bitmap cached = getCachedBitmap(tag); 
		if (cached == null)
		{
			// On a miss, decoding runs off the calling thread, and the result reaches the view
			// through the Handler.
			this.executor.execute(new ImageLoadTask(this, path, target, size));
		}
		else if (target != null)
		{
			target.setImageBitmap(cached);
		}	
	}

}
