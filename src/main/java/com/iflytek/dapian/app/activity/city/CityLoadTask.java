/*
 * Loads the city data on a background thread into SelectCityActivity's fields: allCities, then
 * letterMap, then popularCities. On completion it dismisses the progress dialog and builds the
 * index adapter from those three. allItems is assigned only in onPostExecute, after that adapter
 * exists.
 */
package com.iflytek.dapian.app.activity.city;

import android.os.SystemClock;

import com.iflytek.alex.os.task.IChangAsyncTask;
import com.iflytek.dapian.app.adapter.CityListAdapter;

/**
 * 加载城市列表task （异步）
 */
final class CityLoadTask extends IChangAsyncTask {
	final SelectCityActivity activity;
	
	CityLoadTask(SelectCityActivity activity){
		this.activity=activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		long time = System.currentTimeMillis();
		activity.allCities=activity.loadCities("city_all.json", "UTF-8");

		// 获取字母集合
		activity.getLetterMap();

		// 获取热门城市列表
		activity.getPopularCities();

		// If loading took under a second, the thread sleeps 500 ms more so the progress dialog
		// does not just flash; e.g. 200 ms of loading ends near 700 ms.
		if ((System.currentTimeMillis() - time) < 1000) {
			SystemClock.sleep(500);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.progressDialog.dismiss();
		activity.indexAdapter = new CityListAdapter(activity, activity.popularCities, activity.allCities, activity.letterMap);
		activity.cityIndexList.setAdapter(activity.indexAdapter);
		activity.allItems = activity.indexAdapter.getCityItems();
	}

}
