/*
 * Stand-in for the Umeng social SDK's URL cache (com.umeng.socialize.utils.UrlCache):
 * load(url) downloads the url's bytes (call it off the main thread), get(url) returns them or null.
 */
package com.umeng.socialize.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlCache {
	private static final Map<String, byte[]> cache = new HashMap<String, byte[]>();

	public static void load(String url) {
		if (url == null || get(url) != null) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != 200) {
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			synchronized (cache) {
				cache.put(url, out.toByteArray());
			}
		} catch (Exception e) {
			// Left out of the cache; get returns null.
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static Object get(String url) {
		synchronized (cache) {
			return cache.get(url);
		}
	}
}
