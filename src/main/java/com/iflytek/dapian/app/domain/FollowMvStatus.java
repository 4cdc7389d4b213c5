package com.iflytek.dapian.app.domain;

/**
 * 描述: 关注视频返回状态 <br/>
 */
public class FollowMvStatus {
	/**
	 * follow 最新的关注数，与对应的视频作对应
	 */
	public String follow;

	/**
	 * 视频
	 */
	public String mid;
}
