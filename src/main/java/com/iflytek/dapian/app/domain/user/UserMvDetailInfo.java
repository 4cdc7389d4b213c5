/*
 * Serializable data holder with public mutable fields and no methods; the fixed serialVersionUID
 * must stay unchanged for earlier serialized instances to load, and fields left unset keep their
 * default zero or null values.
 */
package com.iflytek.dapian.app.domain.user;

import com.iflytek.dapian.app.interfaces.NotConfuseInter;

import java.io.Serializable;
import java.util.List;

public class UserMvDetailInfo implements NotConfuseInter ,Serializable{
	
	 private static final long serialVersionUID = 6829299439598696356L;
		public long commentCount;
		public String uuid;
		public String city;
		public String url;
		public String description;
		public String poster;
		public long followCount;
		public List<String> gisTag;
		public long createAt;
		public List<String> tag;
		public String nickname;
		public String signature;
		public String status;
		public String gender;
		public long shareCount;
		public int uid;
		public String isPraised;
		public String header;
		public String friendStatus;
}
