package com.iflytek.dapian.app.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.PostHeader;
import com.iflytek.dapian.app.domain.user.UserInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.utils.CommonUtils;
import com.iflytek.dapian.app.utils.ServiceConstants;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One API command and its parameters. The wire format is described at the top of
 * {@link RequestDispatcher}.
 */
public class ApiRequest {

	static final String PARAM_SERVICE = "service";
	static final String PARAM_HEADER = "header";
	static final String PARAM_TS = "ts";
	static final String PARAM_SIGN = "sign";
	static final String SIGN_SECRET = "SECRET_KEY_PLACEHOLDER";

	private final String command;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private boolean shouldCache = false;

	public ApiRequest(String command) {
		this.command = command;
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public boolean shouldCache() {
		return shouldCache;
	}

	/**
	 * The params as text, sorted by name: numbers, booleans and strings as they print, anything
	 * else (arrays, lists) as JSON text; nulls left out.
	 */
	Map<String, String> getTextParams() {
		Map<String, String> text = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (entry.getKey() == null || value == null) {
				continue;
			}
			if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
					|| value instanceof Character) {
				text.put(entry.getKey(), String.valueOf(value));
			} else {
				text.put(entry.getKey(), JSON.toJSONString(value));
			}
		}
		return text;
	}

	private static String joinParams(Map<String, String> text) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : text.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * The same command with the same params always gives the same key.
	 */
	public String getCacheKey() {
		return command + "?" + joinParams(getTextParams());
	}

	/**
	 * Every field to send: service, the params, header, ts and sign.
	 */
	public List<NameValuePair> getSignedParams() {
		Map<String, String> text = getTextParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(PARAM_SERVICE, command));
		for (Map.Entry<String, String> entry : text.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		Context context = MiguMvApplication.getInstance();
		long ts = System.currentTimeMillis() / 1000;
		if (context != null) {
			String header = buildHeader(context);
			if (header != null) {
				pairs.add(new BasicNameValuePair(PARAM_HEADER, header));
			}
			// The server-minus-local offset that systemTime stored; a missing key reads as MAX_VALUE.
			long offset = SharedPrefsHelper.getInstance(context).getLong(ServiceConstants.serviceTimeBad);
			if (offset != Long.MAX_VALUE) {
				ts += offset;
			}
		}
		String tsText = String.valueOf(ts);
		pairs.add(new BasicNameValuePair(PARAM_TS, tsText));
		pairs.add(new BasicNameValuePair(PARAM_SIGN,
				CommonUtils.md5(command + tsText + joinParams(text) + SIGN_SECRET)));
		return pairs;
	}

	private static String buildHeader(Context context) {
		try {
			PostHeader header = new PostHeader();
			PostHeader.initHeader(context, header);
			// The signed-in user, if any, names the viewer.
			UserInfo user = UserManager.getInstance().getCurrentUser();
			if (user != null && user.getId() != null) {
				header.uid = String.valueOf(user.getId());
				header.utoken = user.getToken();
			}
			header.body = null;
			return JSON.toJSONString(header);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
