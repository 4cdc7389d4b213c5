package com.iflytek.dapian.app.domain.mv;

/**
 * A place label sent with an MV upload, as JSON {name, lng, lat}.
 */
public class GisLabel {
	private String name;
	private String lng;
	private String lat;

	public GisLabel() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLng() {
		return this.lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return this.lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
