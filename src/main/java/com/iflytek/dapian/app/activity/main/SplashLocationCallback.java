/*
 * Receives a location result for the splash screen. It always releases the locator; with nonzero
 * coordinates it cancels the timeout, saves a new UserAddress to preferences and the memory cache,
 * and moves on.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.g.LocationCallback;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class SplashLocationCallback implements LocationCallback {
	final SplashActivity activity;

	SplashLocationCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationResult(Double latitude, Double longitude, String cityCode, String province,
			String city, String formattedAddress) {
		if (activity.locationCallback != null) {
			activity.locationCallback.release();
		}
		// A zero latitude or longitude counts as no fix and leaves the timeout to move on. Both
		// values must be non-null, because this comparison unboxes them.
		if (latitude != 0.00 && longitude != 0.00) {
			activity.handler.removeMessages(1);
			UserAddress userAddress = new UserAddress();
			userAddress.latitude = latitude;
			userAddress.longitude = longitude;
			userAddress.city = city;
			userAddress.address = formattedAddress;
			userAddress.province = province;
			userAddress.cityCode = cityCode;
			userAddress.setRealAddress(userAddress);
			SharedPrefsHelper.getInstance(activity.context).putObject(userAddress);
			MemoryCache.getInstance().put("useraddress", userAddress);
			// Clearing the field means a later result finds no locator to release.
			activity.locationCallback = null;
			activity.navigateNext(true);
		}
	}
}
