/*
 * Stand-in for the Baidu push SDK's receiver base class (com.baidu.frontia.api.FrontiaPushMessageReceiver).
 * The push service itself is not available; com.baidu.a.a.i (the push manager stand-in) sends the
 * broadcasts below to the app's own package, and this receiver turns them into the same hooks the
 * SDK calls. Declare the subclass in the manifest with an intent-filter for ACTION_MESSAGE,
 * ACTION_RECEIVE and ACTION_CLICK.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	/** A pass-through message; extra EXTRA_MESSAGE holds its text. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** A method result (bind, unbind, tags); extra EXTRA_METHOD names it. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** A shown notification was clicked. */
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR = "error_msg";
	public static final String EXTRA_APPID = "appid";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_TAGS = "tags";
	public static final String EXTRA_FAILED_TAGS = "failed_tags";
	public static final String EXTRA_TITLE = "notification_title";
	public static final String EXTRA_DESCRIPTION = "notification_content";
	public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";

	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";
	public static final String METHOD_SET_TAGS = "method_set_tags";
	public static final String METHOD_DEL_TAGS = "method_del_tags";
	public static final String METHOD_LIST_TAGS = "method_listtags";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			a(intent.getStringExtra(EXTRA_MESSAGE));
		} else if (ACTION_CLICK.equals(action)) {
			a(intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(EXTRA_METHOD);
			int error = intent.getIntExtra(EXTRA_ERROR, 0);
			String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
			if (METHOD_BIND.equals(method)) {
				a(context, error, intent.getStringExtra(EXTRA_APPID),
						intent.getStringExtra(EXTRA_USER_ID),
						intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
			} else if (METHOD_UNBIND.equals(method)) {
				a(context, error, requestId);
			} else if (METHOD_SET_TAGS.equals(method)) {
				a(error, tags(intent, EXTRA_TAGS), tags(intent, EXTRA_FAILED_TAGS), requestId);
			} else if (METHOD_DEL_TAGS.equals(method)) {
				b(error, tags(intent, EXTRA_TAGS), tags(intent, EXTRA_FAILED_TAGS), requestId);
			} else if (METHOD_LIST_TAGS.equals(method)) {
				a(error, tags(intent, EXTRA_TAGS));
			}
		}
	}

	private static List<String> tags(Intent intent, String key) {
		List<String> list = intent.getStringArrayListExtra(key);
		return list == null ? new ArrayList<String>() : list;
	}

	/** Bind result. */
	public abstract void a(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId);

	/** Pass-through message. */
	public abstract void a(String message);

	/** Notification clicked. */
	public abstract void a(String title, String description, String customContentString);

	/** setTags result. */
	public abstract void a(int errorCode, List<String> successTags, List<String> failTags, String requestId);

	/** delTags result. */
	public abstract void b(int errorCode, List<String> successTags, List<String> failTags, String requestId);

	/** listTags result. */
	public abstract void a(int errorCode, List<String> tags);

	/** Unbind result. */
	public abstract void a(Context context, int errorCode, String requestId);
}
