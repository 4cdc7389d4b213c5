/*
 * Receives a location result for AppService, releases the service's connection and notifies the
 * service. Only when both coordinates are non-zero does it build a UserAddress and store it in
 * shared preferences and in the memory cache under "useraddress".
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.g.LocationCallback;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;

final class AppLocationListener implements LocationCallback {

    final AppService service;

    AppLocationListener(AppService serviceInstance) {
        service = serviceInstance;
    }

    @Override
    public final void onLocationResult(Double latitude, Double longitude, String cityCode, String province,
                                       String city, String address) {
        // The release and the service notification come before the coordinate check, so they run
        // even when the result is dropped.
        service.serviceConnection.release();
        AppService.onLocationReceived(service);
        // A zero in either coordinate is treated as no fix. Both values must be non-null, since
        // they are unboxed here.
        if (latitude.doubleValue() == 0.0 || longitude.doubleValue() == 0.0) {
            return;
        }
        UserAddress userAddress = new UserAddress();
        userAddress.latitude = latitude;
        userAddress.longitude = longitude;
        userAddress.city = city;
        userAddress.address = address;
        userAddress.province = province;
        userAddress.cityCode = cityCode;
        // The address records itself as its own real address before it is saved.
        userAddress.setRealAddress(userAddress);
        SharedPrefsHelper.getInstance(this.service).putObject(userAddress);
        MemoryCache.getInstance().put("useraddress", userAddress);
    }

}
