package com.iflytek.dapian.app.domain;

/**
 * 描述： 代表一个表情的详细信息
 */
public class FaceDetailInfo {
	/**
	 * 表情的远程编码
	 */
	public String code;

	/**
	 * 表情的地址
	 */
	public String url;

	/**
	 * 表情的本地地址
	 */
	public String localPath;

	/**
	 * 表情的类型
	 */
	public int type = 0;
	/**
	 * 表情code
	 */
	public String name;
}
