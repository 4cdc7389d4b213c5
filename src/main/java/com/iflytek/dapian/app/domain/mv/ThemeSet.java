/*
 * Groups child Theme entries under a parent that has its own name, poster, use count and uuid, the
 * same four fields Theme has.
 */
package com.iflytek.dapian.app.domain.mv;

import java.util.ArrayList;

public class ThemeSet {
	/**
	 * Null until setListChild is called; the getter hands back the stored list, not a copy.
	 */
	private ArrayList<Theme> listChild;
	private String name;
	private String poster;
	private int usedNum;
	private String uuid;

	public ArrayList<Theme> getListChild() {
		return this.listChild;
	}

	public String getName() {
		return this.name;
	}

	public String getPoster() {
		return this.poster;
	}

	public int getUsedNum() {
		return this.usedNum;
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setListChild(ArrayList<Theme> paramArrayList) {
		this.listChild = paramArrayList;
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public void setPoster(String paramString) {
		this.poster = paramString;
	}

	public void setUsedNum(int paramInt) {
		this.usedNum = paramInt;
	}

	public void setUuid(String paramString) {
		this.uuid = paramString;
	}
}
