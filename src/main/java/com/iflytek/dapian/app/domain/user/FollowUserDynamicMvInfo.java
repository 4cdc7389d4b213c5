/*
 * Serializable record with public fields for counts, creation time, author details, tags, uuid and
 * url, plus string codes for its status.
 */
package com.iflytek.dapian.app.domain.user;

import com.iflytek.dapian.app.interfaces.NotConfuseInter;

import java.io.Serializable;
import java.util.List;

public class FollowUserDynamicMvInfo implements NotConfuseInter, Serializable {
	/**
	 * Kept fixed so that instances serialized earlier still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 6829299439598696356L;
	public long commentCount;
	public long followCount;
	public long shareCount;
	public long createAt;
	public int uid;
	public String city;
	public String description;
	public String gender;
	public String friendStatus;
	public String isPraised;
	public String header;
	public String mid;
	public String nickname;
	public String poster;
	public String signature;
	/**
	 * Held as a string; the nested STATUS interface holds five string codes for it.
	 */
	public String status;
	public List<String> tag;
	public List<String> gisTag;// 地理位置类型
	public String uuid;
	public String url;

	public static interface STATUS {
		public static final String ACTIVE = "active";
		public static final String DEL = "del";
		public static final String FAIL = "fail";
		public static final String MAKING = "making";
		public static final String WAIT = "wait";
	}
}
