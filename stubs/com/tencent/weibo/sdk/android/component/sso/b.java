/*
 * Stand-in for the Tencent Weibo SDK's SSO listener (obfuscated com.tencent.weibo.sdk.android.component.sso.b).
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface b {
	/** The client is not installed. */
	void a();

	/** The client version does not support SSO. */
	void b();

	/** Authorisation failed. */
	void c();

	/** Authorisation passed. */
	void a(c token);
}
