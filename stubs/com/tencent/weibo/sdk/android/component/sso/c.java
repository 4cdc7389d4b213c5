/*
 * Stand-in for the Tencent Weibo SDK's SSO token (obfuscated com.tencent.weibo.sdk.android.component.sso.c).
 */
package com.tencent.weibo.sdk.android.component.sso;

public class c {
	/** Access token. */
	public String a;
	/** Expires in (seconds). */
	public long b;
	/** Open id. */
	public String d;
}
