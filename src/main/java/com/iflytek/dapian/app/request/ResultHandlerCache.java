package com.iflytek.dapian.app.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread callbacks kept under the cache key of the request they answer.
 */
public class ResultHandlerCache {

	private static ResultHandlerCache instance;

	private final Map<String, ResultCallback> callbacks = new HashMap<String, ResultCallback>();

	public static synchronized ResultHandlerCache getInstance() {
		if (instance == null) {
			instance = new ResultHandlerCache();
		}
		return instance;
	}

	public synchronized void register(String cacheKey, ResultCallback callback) {
		callbacks.put(cacheKey, callback);
	}

	/**
	 * Returns the callback registered under the key, or creates one through the class's
	 * no-argument constructor and registers it.
	 */
	public synchronized ResultCallback getOrCreate(String cacheKey, Class<? extends ResultCallback> cls) {
		ResultCallback callback = callbacks.get(cacheKey);
		if (callback == null || !cls.isInstance(callback)) {
			try {
				callback = cls.newInstance();
			} catch (Exception e) {
				throw new RuntimeException("cannot create " + cls.getName(), e);
			}
			callbacks.put(cacheKey, callback);
		}
		return callback;
	}
}
