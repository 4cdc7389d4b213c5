/*
 * Bridges the push library's callbacks to the app. On bind, the token fields are saved in shared
 * preferences under "push_token_info" and, when a user is logged in, sent to the server as a
 * "baiDuToken" request. A zero error code on bind sets the bind flag, and a zero-coded unbind
 * clears it. Pass-through messages are parsed into PushBaseInfo, shown as a notification when
 * their type is "mv" and their uid matches the logged-in user, and then handed to every registered
 * listener. The listener list is static, so registrations are shared by all receiver instances.
 */
package com.iflytek.dapian.app.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.PushBaseInfo;
import com.iflytek.dapian.app.domain.PushTokenInfo;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.im.ImNotifier;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.BindFlagHelper;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();
	/**
	 * Registration list read by the message callback. addListener skips null and anything already
	 * contained (by equals), so a listener is called once per message however often it is added.
	 */
	private static List<PushMessageListener> listeners = new ArrayList<PushMessageListener>();

	/**
	 * Reads the token back from preferences instead of taking it as an argument, so it can run on
	 * its own once a user is logged in. It returns silently when no one is logged in, nothing is
	 * stored, or the stored userId is null or empty.
	 */
	public static void uploadPushToken() {

		if (UserManager.getInstance().isLogin()) {
			PushTokenInfo info = SharedPrefsHelper.getInstance(
					MiguMvApplication.getInstance())
					.getObject("push_token_info", PushTokenInfo.class);
			if (info == null || StringUtils.isEmpty(info.userId)) {
				return;
			}
			ApiRequest apiRequest = new ApiRequest("baiDuToken");
			apiRequest.put("uid", UserManager.getInstance().getCurrentUser()
					.getId());
			// The userId value from the bind callback is what goes out as the token, and type is
			// sent as an empty string.
			apiRequest.put("token", info.userId);
			apiRequest.put("type", "");
			apiRequest.put("channelId", info.channelId);
			RequestDispatcher.send(MiguMvApplication.getInstance(), apiRequest,
					new PushTokenCallback());
		}
	}

	public static void addListener(PushMessageListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing a listener that was never added leaves the list unchanged.
	 */
	public static void removeListener(PushMessageListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * 绑定的回调函数。
	 */
	@Override
	public final void a(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtils.logInfo();
		// The info must be saved before uploadPushToken runs, because that method reads it back
		// from preferences. It is saved whatever the error code, while only code 0 sets the bind
		// flag.
		PushTokenInfo info = new PushTokenInfo();
		info.appid = appid;
		info.userId = userId;
		info.channelId = channelId;
		info.requestId = requestId;
		SharedPrefsHelper.getInstance(MiguMvApplication.getInstance())
				.putObject("push_token_info", info);
		uploadPushToken();
		if (0 == errorCode) {
			BindFlagHelper.setBindFlag(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param message
	 *            推送的消息
	 */
	@Override
	public final void a(String message) {
		String pushLog = "push:" + message;
		LogUtils.logDebug();
		// A null message returns before parsing, so listeners are not called for it.
		if (message == null) {
			return;
		}
		// parseJson gives null for empty or malformed JSON, which skips both the notification
		// check and the listener loop.
		PushBaseInfo info = JsonUtils.parseJson(message, PushBaseInfo.class);

		// info.extend is read without a null check, so any parsed message is assumed to carry an
		// extend object.
		if (info != null && "mv".equals(info.extend.d_type)) {
			// -1 stands for no one logged in. Example: with logged-in user 42, extend.uid "42"
			// shows the notification, while uid "7" does not.
			int currentUserId = -1;
			if (UserManager.getInstance().isLogin()) {
				currentUserId = UserManager.getInstance().getCurrentUser()
						.getId();
			}
			int userId = 0;
			// A uid that is not an integer, such as "abc", returns from the method here, so
			// listeners are skipped for that "mv" message too.
			try {
				userId = Integer.parseInt(info.extend.uid);
			} catch (Exception e) {
				return;
			}
			if (currentUserId == userId) {
				ImNotifier.getInstance().showNotification("大片", info.alert,
						info);
			}
		}
		if (listeners.size() == 0) {
			return;
		}
		// Non-"mv" messages and those meant for another user still reach the listeners; only
		// unparseable ones do not.
		if (info != null) {
			for (PushMessageListener listener : listeners) {
				listener.onPushMessage(info);
			}
		}

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public final void a(String title, String description,
			String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		LogUtils.logInfo();

		// 读取自定义内容中的 mykey
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// A non-JSON customContentString throws JSONException, which is only printed. A
				// JSON object without "mykey", or with a null value for it, is skipped by isNull.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public final void a(int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.logInfo();

	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public final void b(int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		// Unlike the other callbacks, this one writes its text to the Android log under TAG.
		Log.d(TAG, responseString);

	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 */
	@Override
	public final void a(int errorCode, List<String> tags) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.logInfo();

	}

	/**
	 * 解绑的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，为0时清除绑定标记
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public final void a(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.logInfo();

		// Mirrors the bind callback: only a zero error code clears the flag, so a failed unbind
		// leaves it set.
		if (0 == errorCode) {
			BindFlagHelper.setBindFlag(context, false);
		}
	}
}
