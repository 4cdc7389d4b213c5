/*
 * Stand-in for the Umeng social SDK's platform enum (obfuscated com.umeng.socialize.bean.h, SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum h {
	WEIXIN, WEIXIN_CIRCLE, TENCENT, QZONE, QQ, SINA
}
