/*
 * Serializable with a fixed serialVersionUID of 1; holds a video's mid, poster and description
 * strings.
 */
package com.iflytek.dapian.app.domain;

import java.io.Serializable;

/**
 * 视频 tag 对象中 list属性 对象
 * 
 */
public class MvTagDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String mid;
	public String poster;
	public String description;


}
