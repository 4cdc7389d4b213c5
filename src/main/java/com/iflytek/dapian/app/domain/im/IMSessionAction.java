/*
 * Holds the namespace and module names for the auth and chat actions, and the status codes
 * returned after a chat message is sent.
 */
package com.iflytek.dapian.app.domain.im;

public class IMSessionAction {
	public static final String ACTION_NAMESPACE_AUTH = "auth";
	public static final String ACTION_MODULE_AUTH = "auth";

	public static final String ACTION_NAMESPACE_CHAT = "chat";
	public static final String ACTION_MODULE_CHAT = "chat";

	public static final int MSG_NOTAUTH = 403; // 未登录
	public static final int MSG_OFFLINE = 102; // 发送消息是对方不在线
	public static final int MSG_FAILED = 103;// 其他原因引起的消息发送失败
	public static final int MSG_SUCCESS = 200;// 消息发送成功
}
