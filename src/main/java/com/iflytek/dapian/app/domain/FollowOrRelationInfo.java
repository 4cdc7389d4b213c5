package com.iflytek.dapian.app.domain;

/**
 * 描述: 关注用户信息 <br/>
 */
public class FollowOrRelationInfo {

	/**
	 * 用户id
	 */
	public int uid;

	/**
	 * 昵称
	 */
	public String nickname;

	/**
	 * 用户头像地址
	 */
	public String poster;

	/**
	 * 签名
	 */
	public String signature;

	/**
	 * 性别
	 */
	public String gender;

	/**
	 * 关系
	 */
	public String friendStatus;
}
