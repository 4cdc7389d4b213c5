/*
 * Receives one fix: coordinates, city code, province, city and a description.
 */
package com.iflytek.dapian.app.g;

/**
 * LBS定位回调接口 
 */
public interface LocationCallback {
	
	void onLocationResult(Double latitude, Double longitude, String cityId, String province, String city, String poi);
	
}
