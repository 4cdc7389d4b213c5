package com.iflytek.dapian.app.request;

/*
 * Wire format (the API server stand-in in stubs/ reads exactly this):
 *
 *   POST <ServerConfig.apiBase>   (default http://127.0.0.1:18080/api)
 *   Content-Type: application/x-www-form-urlencoded; charset=UTF-8, fields URL-encoded as UTF-8:
 *     service  the command given to ApiRequest, e.g. "login"
 *     <name>   one field per ApiRequest.put(name, value): strings, numbers and booleans as their
 *              text (1, 31.25, true); arrays, lists and other objects as JSON text
 *              (oids=[1,2], mids=["a","b"]); a null value leaves the field out
 *     header   JSON of domain.PostHeader filled by PostHeader.initHeader, without body
 *              ({"os":"android","osversion":"..","version":"..","device":"..","width":..,"height":..,
 *              "uid":"<signed-in user id>","utoken":".."}, uid/utoken only when signed in);
 *              left out when there is no application context
 *     ts       epoch seconds, local clock plus the server offset that systemTime stored
 *     sign     lower-case md5 hex of service + ts + P + "SECRET_KEY_PLACEHOLDER", where P is the
 *              params above (not service/header/ts/sign) sorted by name, joined as a=1&b=x
 *              (raw values, not URL-encoded)
 *
 *   Reply: HTTP 200, UTF-8 JSON {"status":int, "message":String, "salt":String, "body":...}
 *     body is JSON text (an object or an array, either inline or as a string). status 200 is
 *     success, 404 no (more) data, anything else an error. With a non-empty salt the body is
 *     Base64(DESede/ECB/PKCS5Padding(UTF-8 JSON text)) with key = the first 24 bytes (ASCII) of
 *     the md5 hex of salt + "SECRET_KEY_PLACEHOLDER".
 *
 *   The multipart uploads (makeMV to ServerConfig.mvUploadUrl, uploadUserHeader to
 *   ServerConfig.headUploadUrl) carry the same fields as text parts plus a file part "files",
 *   and get the same reply.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.config.ServerConfig;
import com.iflytek.dapian.app.domain.BaseResultJson;
import com.iflytek.dapian.app.utils.JsonUtils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends API requests on the worker threads of {@link VolleyManager}. For each answer the thread
 * callback runs first on the worker thread, then the UI callback is posted to the main looper.
 * With shouldCache set, a stored answer is delivered first (keepAlive true), then the network one.
 */
public class RequestDispatcher {

	private static Handler mainHandler;
	private static final Set<Call> pending = new HashSet<Call>();

	public static void send(Context context, ApiRequest request, ResultUiCallback uiCallback) {
		send(context, request, null, null, uiCallback);
	}

	public static void send(Context context, ApiRequest request, ResultCallback callback,
			ResultUiCallback uiCallback) {
		send(context, request, null, callback, uiCallback);
	}

	public static void send(Context context, ApiRequest request, Object tag, ResultCallback callback,
			ResultUiCallback uiCallback) {
		final Call call = new Call(context == null ? "" : context.getClass().getName(), request, tag, callback,
				uiCallback);
		synchronized (pending) {
			pending.add(call);
		}
		final VolleyManager manager = VolleyManager.getInstance(context);
		manager.execute(new Runnable() {
			@Override
			public void run() {
				call.run(manager);
			}
		});
	}

	/**
	 * Drops every request sent from a context of that class name: no callback of theirs runs
	 * after this.
	 */
	public static void cancelRequests(String contextName) {
		synchronized (pending) {
			for (Call call : pending) {
				if (call.contextName.equals(contextName)) {
					call.canceled = true;
				}
			}
		}
	}

	private static final class Call {
		final String contextName;
		final ApiRequest request;
		final Object tag;
		final ResultCallback callback;
		final ResultUiCallback uiCallback;
		volatile boolean canceled;

		Call(String contextName, ApiRequest request, Object tag, ResultCallback callback,
				ResultUiCallback uiCallback) {
			this.contextName = contextName;
			this.request = request;
			this.tag = tag;
			this.callback = callback;
			this.uiCallback = uiCallback;
		}

		void run(VolleyManager manager) {
			try {
				String cacheKey = request.getCacheKey();
				if (request.shouldCache()) {
					String stored = manager.getCached(cacheKey);
					BaseResultJson cached = stored == null ? null : parse(stored);
					if (cached != null) {
						deliver(null, cached, true);
					}
				}
				if (canceled) {
					return;
				}
				String text;
				try {
					text = post(request);
				} catch (Exception e) {
					e.printStackTrace();
					deliver(new VolleyError(e), errorResult(e.toString()), false);
					return;
				}
				BaseResultJson result = parse(text);
				if (result == null) {
					deliver(new VolleyError("unreadable reply"), errorResult("unreadable reply"), false);
					return;
				}
				if (request.shouldCache() && result.isSuccess()) {
					manager.putCached(cacheKey, text);
				}
				deliver(null, result, false);
			} finally {
				synchronized (pending) {
					pending.remove(this);
				}
			}
		}

		private void deliver(final VolleyError error, BaseResultJson json, boolean fromCache) {
			if (canceled) {
				return;
			}
			final ResponseResult response = new ResponseResult(json, tag, fromCache);
			if (callback != null) {
				try {
					callback.result(error, response);
				} catch (RuntimeException e) {
					// The UI callback still gets the answer.
					e.printStackTrace();
				}
			}
			if (uiCallback != null && !canceled) {
				mainHandler().post(new Runnable() {
					@Override
					public void run() {
						if (!canceled) {
							uiCallback.resultUI(error, response);
						}
					}
				});
			}
		}
	}

	private static synchronized Handler mainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static BaseResultJson parse(String text) {
		BaseResultJson result = JsonUtils.parseJson(text, BaseResultJson.class);
		if (result != null) {
			ApiResponseListener.decryptBody(result);
		}
		return result;
	}

	private static BaseResultJson errorResult(String message) {
		BaseResultJson result = new BaseResultJson();
		result.status = -1;
		result.message = message;
		return result;
	}

	private static String post(ApiRequest request) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : request.getSignedParams()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		byte[] data = form.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.apiBase).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				return new String(body.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
