/*
 * Runs request tasks on a fixed pool of four threads and keeps a reply cache with one file per
 * cache key in a subdirectory of the app cache dir. getInstance builds the single instance on its
 * first call, preferring the application context, or using the application instance when given
 * null. Cache reads and writes lock the instance, and clearCache takes the same lock, so a delete
 * cannot interleave with a read or write.
 */
package com.iflytek.dapian.app.request;

import android.content.Context;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the worker threads that run requests and the reply cache: the raw text of each
 * successful answer to a cached request, one file per cache key under the app's cache dir.
 */
public class VolleyManager {

	private static final int THREADS = 4;
	private static final String CACHE_DIR = "api_cache";

	private static VolleyManager instance;

	private final File cacheDir;
	private final ExecutorService executor = Executors.newFixedThreadPool(THREADS);

	private VolleyManager(Context context) {
		// The directory is only created by putCached, so until then getCached finds no file and
		// returns null.
		cacheDir = new File(context.getCacheDir(), CACHE_DIR);
	}

	public static synchronized VolleyManager getInstance(Context context) {
		if (instance == null) {
			if (context == null) {
				context = MiguMvApplication.getInstance();
			} else if (context.getApplicationContext() != null) {
				// Using the application context keeps this long-lived singleton from holding on to
				// an activity.
				context = context.getApplicationContext();
			}
			instance = new VolleyManager(context);
		}
		return instance;
	}

	/**
	 * Deletes every stored answer. Does nothing before getInstance has run.
	 */
	public static void clearCache() {
		VolleyManager manager;
		// Reading the field under the class lock, instead of calling getInstance, means clearCache
		// never creates the singleton.
		synchronized (VolleyManager.class) {
			manager = instance;
		}
		if (manager == null) {
			return;
		}
		synchronized (manager) {
			File[] files = manager.cacheDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	void execute(Runnable task) {
		executor.execute(task);
	}

	private File cacheFile(String cacheKey) {
		// The md5 of the key names the file, so keys containing characters such as ?, & or = still
		// map to one plain file name per key.
		return new File(cacheDir, CommonUtils.md5(cacheKey));
	}

	/** The stored answer text for the key, or null. */
	synchronized String getCached(String cacheKey) {
		File file = cacheFile(cacheKey);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	synchronized void putCached(String cacheKey, String text) {
		// mkdirs must run before the write, because the first write would otherwise fail on a
		// missing directory, with the error only printed.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(cacheFile(cacheKey));
			out.write(text.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
