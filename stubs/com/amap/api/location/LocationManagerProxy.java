/*
 * Stand-in for the AMap location SDK's location manager (com.amap.api.location.LocationManagerProxy).
 * There is no AMap positioning here: the fix is a setting, read from system properties when
 * updates are requested (defaults: central Beijing):
 *   amap.location.lat, amap.location.lng, amap.location.province, amap.location.city,
 *   amap.location.citycode, amap.location.desc (space-separated address, province first).
 * requestLocationUpdates delivers the fix to the listener on the main thread at once and then
 * every minTime ms; removeUpdates and destroy stop the deliveries.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	public static final String PROP_LAT = "amap.location.lat";
	public static final String PROP_LNG = "amap.location.lng";
	public static final String PROP_PROVINCE = "amap.location.province";
	public static final String PROP_CITY = "amap.location.city";
	public static final String PROP_CITYCODE = "amap.location.citycode";
	public static final String PROP_DESC = "amap.location.desc";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Delivery> deliveries = new ArrayList<Delivery>();
	private boolean gpsEnabled = true;
	private boolean destroyed;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * The flag is stored but never read, so it changes nothing in this stub; in the AMap SDK it
	 * decides whether GPS takes part in positioning.
	 */
	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	/**
	 * minDistance is ignored here: the listener gets a fix every minTime ms even when the position
	 * has not moved, unlike the AMap SDK, which like Android's LocationManager holds back updates
	 * until the device has moved that far.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (deliveries) {
			if (destroyed) {
				return;
			}
			Delivery delivery = new Delivery(provider, minTime, listener);
			deliveries.add(delivery);
			handler.post(delivery);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (deliveries) {
			for (int index = deliveries.size() - 1; index >= 0; index--) {
				Delivery delivery = deliveries.get(index);
				if (delivery.listener == listener) {
					delivery.stopped = true;
					handler.removeCallbacks(delivery);
					deliveries.remove(index);
				}
			}
		}
	}

	public void destroy() {
		synchronized (deliveries) {
			destroyed = true;
			for (Delivery delivery : deliveries) {
				delivery.stopped = true;
				handler.removeCallbacks(delivery);
			}
			deliveries.clear();
		}
	}

	/** The fix as currently set. */
	static AMapLocation currentFix(String provider) {
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(doubleSetting(PROP_LAT, 39.9042));
		location.setLongitude(doubleSetting(PROP_LNG, 116.4074));
		location.setAccuracy(30f);
		location.setTime(System.currentTimeMillis());
		location.setProvince(System.getProperty(PROP_PROVINCE, "北京市"));
		location.setCity(System.getProperty(PROP_CITY, "北京市"));
		Bundle extras = new Bundle();
		extras.putString("citycode", System.getProperty(PROP_CITYCODE, "010"));
		extras.putString("desc", System.getProperty(PROP_DESC, "北京市 东城区 东长安街"));
		location.setExtras(extras);
		return location;
	}

	private static double doubleSetting(String key, double fallback) {
		try {
			return Double.parseDouble(System.getProperty(key, Double.toString(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private final class Delivery implements Runnable {
		final String provider;
		final long interval;
		final AMapLocationListener listener;
		volatile boolean stopped;

		Delivery(String provider, long interval, AMapLocationListener listener) {
			this.provider = provider;
			this.interval = interval;
			this.listener = listener;
		}

		@Override
		public void run() {
			if (stopped) {
				return;
			}
			listener.onLocationChanged(currentFix(provider));
			if (!stopped && interval > 0) {
				handler.postDelayed(this, interval);
			}
		}
	}
}
