/*
 * Looks up places around a coordinate on a background thread and appends them to AddSeatActivity's
 * userSeats. The request goes to the place-search around endpoint with radius=50000, offset=40 and
 * a fixed type, at the location given as params[0]. Names that match a short exclusion list are
 * dropped before the list is returned. onPostExecute shows userSeats only while there are no
 * keyword results.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.os.AsyncTask;

import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.domain.mv.AmapPoiList;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class NearbyPoiSearchTask extends AsyncTask {
	final AddSeatActivity activity;

	NearbyPoiSearchTask(AddSeatActivity activity) {
		super();
		this.activity = activity;
	}

	private ArrayList<AmapPoi> searchNearbyPois(String... params) {
		ArrayList<AmapPoi> pois = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response;
			AmapPoiList poiList;
			String url = com.iflytek.dapian.app.config.ServerConfig.placeSearchBase + "around?radius=50000&offset=40&exception=children&output=json&type=190600"
					+ "&key="
					+ "YOUR_AMAP_KEY"
					+ "&location="
					+ params[0];

			HttpGet get = new HttpGet(url);
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				poiList = com.alibaba.fastjson.JSON.parseObject(EntityUtils.toString(response.getEntity()), AmapPoiList.class);
				
				if ((poiList != null) && (poiList.getPois()!=null)) {
					pois = poiList.getPois();

					// Skip toilets, car parks and bus stops
					ArrayList<AmapPoi> temPois = new ArrayList<AmapPoi>();
					// Matches are collected first and removed with removeAll afterwards, so the
					// list is not changed while it is indexed. For example, a place named "东门停车场"
					// is dropped.
					int count = pois.size();
					int index = 0;
					while (index < count) {
						AmapPoi poi = pois.get(index);
						
						if (poi.getName().contains("卫生间")
								|| poi.getName().contains("停车场")
								|| poi.getName().contains("公交站")) {
							temPois.add(poi);
						}
						
						
						++index;
					}

					pois.removeAll(temPois);
				} else {
					pois = null;
				}

			} else {
				pois = null;
			}
		} catch (Exception e) {
			// Any exception, whether from the request, the parsing or the filter, yields null.
			e.printStackTrace();
			pois = null;
		} finally {
			client.getConnectionManager().shutdown();
		}
		// Appended on the main thread in onPostExecute; any failure leaves userSeats unchanged, which
		// keeps the user's own row.
		return pois;
	}

	protected final Object doInBackground(Object[] params) {
		return this.searchNearbyPois((String) params[0]);
	}

	protected final void onPostExecute(Object result) {
		if (result != null) {
			this.activity.userSeats.addAll((ArrayList<AmapPoi>) result);
		}
		// A non-empty seatResults means keyword results are on screen. In that case the nearby
		// places stay in userSeats and do not replace what the adapter shows.
		if ((this.activity.seatResults == null)
				|| (this.activity.seatResults.size() <= 0)) {
			this.activity.seatAdapter.setPois(this.activity.userSeats);
			this.activity.seatAdapter.notifyDataSetChanged();
		}
	}
}
