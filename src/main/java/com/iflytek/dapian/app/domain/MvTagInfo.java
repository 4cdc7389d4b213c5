/*
 * Tag name and count, both strings, with mvs starting as an empty list.
 */
package com.iflytek.dapian.app.domain;

import java.util.ArrayList;

/**
 * 视频 tag 对象
 * 
 */
public class MvTagInfo {

	public String name;
	public String count;
	public ArrayList<MvTagDetailInfo> mvs = new ArrayList<MvTagDetailInfo>();

}
