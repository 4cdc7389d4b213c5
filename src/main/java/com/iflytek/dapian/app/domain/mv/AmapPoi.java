package com.iflytek.dapian.app.domain.mv;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One place from the AMap place search ("pois"), or the user's own position as a seat.
 */
public class AmapPoi {
	private String name;
	private String address;
	/** "lng,lat" */
	private String location;
	/** Set locally for the entry that stands for the user's own position. */
	private boolean userSeat;

	public AmapPoi() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean isUserSeat() {
		return this.userSeat;
	}

	@JSONField(serialize = false, deserialize = false)
	public void setUserSeat(boolean userSeat) {
		this.userSeat = userSeat;
	}
}
