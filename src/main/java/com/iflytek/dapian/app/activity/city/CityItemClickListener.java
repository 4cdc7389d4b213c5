/*
 * Handles a tap on a row of either city list in SelectCityActivity; only rows of view type 0
 * react. The tapped city, or the real address held in the cached user address when the row has no
 * city, becomes the user's address. That address is saved through SharedPrefsHelper and the screen
 * closes with RESULT_OK. When neither a city nor a cached address is available, a toast is shown
 * and the screen stays open.
 */
package com.iflytek.dapian.app.activity.city;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.adapter.CityListItem;
import com.iflytek.dapian.app.domain.CityCode;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.utils.LocationHelper;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.ToastUtils;

	final class CityItemClickListener implements OnItemClickListener {
		/**
		 * Owning screen: supplies context2 and requestFlag, and receives the setResult and finish
		 * calls.
		 */
		final SelectCityActivity activity;
		
		CityItemClickListener(SelectCityActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> adapter, View arg1, int position,
				long arg3) {
			CityListItem li = (CityListItem) adapter.getItemAtPosition(position);
			CityCode d = li.city;
			// 0 为城市条目
			if(li.viewType==0){
				UserAddress curUserAddress = (UserAddress) MemoryCache.getInstance().get("useraddress");
				// The cases are tried in order: no city but a cached real address; a city and a
				// cached address; a city and no cached address. Anything else, such as no city and
				// no cached address, shows the toast.
				if(d==null && curUserAddress!=null && curUserAddress.getRealAddress()!=null){
					curUserAddress= curUserAddress.getRealAddress();
					UserAddress.setMyAddress(curUserAddress);
				}else if(d!=null && curUserAddress!=null){
					// Same city code as the cached address: its real address is preferred when
					// present; otherwise only the coordinates are taken from the tapped city.
					if(curUserAddress.cityCode.equalsIgnoreCase(d.cityCode)){
						if(curUserAddress.getRealAddress()!=null){
							UserAddress.setMyAddress(curUserAddress.getRealAddress());
						}else{
							curUserAddress.latitude=d.latitude;
							curUserAddress.longitude=d.longitude;
						}
					}else{
						// Different city: the cached object is changed in place, so every holder
						// of that reference sees the new city; setMyAddress is not called in this
						// branch.
						curUserAddress.latitude=d.latitude;
						curUserAddress.longitude=d.longitude;
						curUserAddress.city=d.cityName;
						curUserAddress.cityCode=d.cityCode;
						curUserAddress.province=d.province;
					}
				}else if(d!=null && curUserAddress==null){
					curUserAddress=new UserAddress();
					curUserAddress.city=d.cityName;
					curUserAddress.cityCode=d.cityCode;
					curUserAddress.latitude=d.latitude;
					curUserAddress.longitude=d.longitude;
					curUserAddress.province=d.province;
					UserAddress.setMyAddress(curUserAddress);
				}else{
					ToastUtils.showToast(activity.context2, R.string.location_fail);
					return;
				}
				// Reached in every branch except the toast branch, which returns early.
				SharedPrefsHelper.getInstance(activity).putObject(
						curUserAddress);
				
				// 101 is the flag loadData assumes when the caller passed none; only then are the
				// LocationHelper refresh listeners told.
				if(101 == activity.requestFlag){
					LocationHelper locationHelper = MiguMvApplication.getInstance().locationHelper;
					if (locationHelper != null) {
						locationHelper.notifyRefreshListeners();
					}
				}
				
				activity.setResult(activity.RESULT_OK);
				activity.finish();
			
			}
		}
	}
