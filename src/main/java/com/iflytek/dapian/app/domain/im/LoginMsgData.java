/*
 * Login payload carrying a user id and token, with os defaulting to "android" under both
 * constructors.
 */
package com.iflytek.dapian.app.domain.im;

/**
 * @description 登陆的信息内容
 */
public class LoginMsgData {

	/**
	 * 用户ID
	 */
	public String uid;
	/**
	 * 用户的登录的TOKEN
	 */
	public String utoken;

	/**
	 * 操作系统
	 */
	public String os = "android";

	public LoginMsgData() {
		super();

	}

	public LoginMsgData(String uid, String token) {
		this.uid = uid;
		this.utoken = token;
	}

}
