/*
 * Holds one theme's name, poster, use count and uuid; usedNum starts at 0 and the strings at null
 * until they are set.
 */
package com.iflytek.dapian.app.domain.mv;

public class Theme {
	private String name;
	private String poster;
	private int usedNum;
	private String uuid;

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
