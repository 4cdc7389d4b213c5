package com.iflytek.dapian.app.domain;

/**
 * 描述: 朋友关系<br/>
 */
public class FriendRelation {
	/**
	 * 朋友的用户ID
	 */
	public int oid;

	/**
	 * 关系
	 */
	public String friendStatus;

}
