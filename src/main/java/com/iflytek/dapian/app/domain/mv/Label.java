package com.iflytek.dapian.app.domain.mv;

/**
 * A hot or searched MV tag (listHotTag, listTag).
 */
public class Label {
	private String tag;

	public Label() {
	}

	public Label(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
