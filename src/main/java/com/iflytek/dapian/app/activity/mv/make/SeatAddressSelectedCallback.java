/*
 * Receives a located position, stores it as the user's address, and turns it into the first row of
 * AddSeatActivity's userSeats before searching nearby places. The address is written both to
 * SharedPrefsHelper and to MemoryCache under "useraddress", where the keyword search and the
 * upload button read it.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.g.LocationCallback;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class SeatAddressSelectedCallback implements LocationCallback {
	final AddSeatActivity activity;

	SeatAddressSelectedCallback(AddSeatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onLocationResult(Double latitude, Double longitude,
			String cityCode, String province, String city, String address) {
		UserAddress userAddress = new UserAddress();
		userAddress.latitude = latitude;
		userAddress.longitude = longitude;
		userAddress.address = address;
		userAddress.city = city;
		userAddress.province = province;
		userAddress.cityCode = cityCode;
		userAddress.setRealAddress(userAddress);

		SharedPrefsHelper.getInstance(this.activity).putObject(userAddress);
		MemoryCache.getInstance().put("useraddress", userAddress);
		// userSeats must already hold at least one entry. That first entry is overwritten in
		// place; no new entry is added.
		AmapPoi location = this.activity.userSeats.get(0);
		// Name the current position after the second-to-last part of the address
		String[] address2 = userAddress.address.split(" ");
		// An address "A B C D" gives the name "C". A single word is used whole.
		if ((address2 != null) && (address2.length >= 2)) {
			location.setName(address2[address2.length - 2]);
		} else if ((address2 != null) && (address2.length > 0)) {
			location.setName(address2[address2.length - 1]);
		} else {
			location.setName(userAddress.address);
		}

		location.setAddress(userAddress.address);
		// Stored as "longitude,latitude", longitude first, the same order passed to
		// searchNearbyPois below.
		location.setLocation(userAddress.longitude + "," + userAddress.latitude);
		location.setUserSeat(true);
		// The finder is released as soon as a fix arrives, the same steps AddSeatHandler takes for
		// message 0, and before the nearby search starts.
		if (this.activity.locationFinder != null) {
			this.activity.locationFinder.release();
			AddSeatActivity.clearLocationFinder(this.activity);
		}

		this.activity.searchNearbyPois(userAddress.longitude,
				userAddress.latitude);
	}
}
