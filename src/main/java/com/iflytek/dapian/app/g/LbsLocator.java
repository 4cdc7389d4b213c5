/*
 * Listens for network-based (non-GPS) position fixes from the AMap location SDK and forwards each
 * non-null fix to a LocationCallback as latitude, longitude, city code, province, city and a
 * description. Updates start as soon as the object is built and go on until release() unregisters
 * and destroys the manager, after which fixes no longer reach the callback.
 */
package com.iflytek.dapian.app.g;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.iflytek.dapian.app.utils.LogUtils;

/**
 * LBS定位工具
 */
public final class LbsLocator implements AMapLocationListener {

	private LocationManagerProxy aMapLocManager = null;
	private LocationCallback callback = null;

	/**
	 * 创建基于LBS的定位服务
	 * @param context 上下文
	 * @param callback 需要回调处理程序
	 */
	public LbsLocator(Context context, LocationCallback callback) {
		// The callback is stored before updates are requested, so it is in place for the first
		// fix.
		this.callback = callback;
		aMapLocManager = LocationManagerProxy.getInstance(context);
		if (aMapLocManager != null) {
			aMapLocManager.setGpsEnable(false);
			// Polls the "lbs" provider every 5000 ms, with a minimum movement of 1 metre between
			// updates.
			aMapLocManager.requestLocationUpdates("lbs", 
					5000L, 1.0F, this);
		}
	}
	
	/**
	 * 释放定位工具
	 */
	public final void release() {
		try {
			if (aMapLocManager != null) {
				aMapLocManager.removeUpdates(this);
				aMapLocManager.destroy();
			}
		} catch (Exception e) {
		} finally {
			// Clearing both fields makes a second release() do nothing and stops later fixes from
			// reaching the callback through the null check below.
			aMapLocManager = null;
			callback = null;
		}
	}

	/**
	 * Plain platform fixes are ignored; only the AMapLocation overload forwards results.
	 */
	@Override
	public final void onLocationChanged(Location location) {
		// no implement
	}

	@Override
	public final void onLocationChanged(AMapLocation aLocation) {
		if (aLocation != null) {
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
	
			String cityCode = "";
			String desc = "";
			Bundle bundle = aLocation.getExtras();
			if (bundle != null) {
				// Bundle.getString gives null for a missing key, so these can be null even when
				// extras exist; they stay "" only when there is no bundle.
				cityCode = bundle.getString("citycode");
				desc = bundle.getString("desc");
			}
			
			if (callback != null) {
				callback.onLocationResult(geoLat, geoLng, 
						cityCode, aLocation.getProvince(), 
						aLocation.getCity(), desc);
			}
			
			String str = "当前位置:" + cityCode + "--" + desc;
			LogUtils.logDebug();
						
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// no implement
	}

	@Override
	public final void onProviderEnabled(String provider) {
		// no implement
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// no implement
	}

}
