/*
 * Stand-in for the social library's third-party account bean (com.iflytek.social.bean.AuthInfo).
 * The one AuthInfo of the app: the other names it had point here. platform is "1" for
 * QQ/Tencent and "2" for Sina.
 */
package com.iflytek.social.bean;

import java.io.Serializable;

public class AuthInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String uid;
	public String platform;
	public String avatarUrl;
	public String nickName;
	public String location;
	/** 1 = male. */
	public int gender;

	public AuthInfo() {
	}
}
