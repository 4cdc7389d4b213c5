/*
 * Stand-in for the AMap location SDK's location fix (com.amap.api.location.AMapLocation):
 * an android.location.Location with province and city; extras hold "citycode" and "desc".
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String province;
	private String city;

	public AMapLocation(String provider) {
		super(provider);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
