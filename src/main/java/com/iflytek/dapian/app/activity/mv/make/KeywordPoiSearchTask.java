/*
 * Searches places by keyword on a background thread and puts the outcome in AddSeatActivity's
 * seatResults. The request goes to the place-search text endpoint and is narrowed to the city code
 * of the address cached under "useraddress" when there is one. The returned list starts with a
 * "new label" entry for the keyword, followed by the places found. onPostExecute hands the list to
 * seatAdapter and redraws.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.domain.mv.AmapPoiList;
import com.iflytek.dapian.app.utils.MemoryCache;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class KeywordPoiSearchTask extends AsyncTask {
	final AddSeatActivity activity;

	KeywordPoiSearchTask(AddSeatActivity activity) {
		super();
		this.activity = activity;
	}

	private ArrayList<AmapPoi> searchPoisByKeyword(String... params) {
		String keyword = params[0];
		UserAddress userAddress = (UserAddress) MemoryCache.getInstance()
				.get("useraddress");
		ArrayList<AmapPoi> pois = null;
		// The keyword is offered as a new label unless a POI has exactly that name
		boolean doAddCustomTag = true;
		DefaultHttpClient client = new DefaultHttpClient();

		try {
			HttpResponse response;
			AmapPoiList poiList;
			String url = com.iflytek.dapian.app.config.ServerConfig.placeSearchBase + "text?exception=children&output=json&"
					+ "key="
					+ "YOUR_AMAP_KEY"
					+ "&keywords=" + URLEncoder.encode(keyword, "UTF-8");

			if ((userAddress != null) && !TextUtils.isEmpty((userAddress.cityCode))) {
				url = url + "&city=" + userAddress.cityCode;
			}

			HttpGet get = new HttpGet(url);
			response = client.execute(get);

			// A status other than 200, or a body without a pois list, leaves pois null, so only
			// the new-label entry can come back.
			if (response.getStatusLine().getStatusCode() == 200) {
				poiList = com.alibaba.fastjson.JSON.parseObject(EntityUtils.toString(response.getEntity()), AmapPoiList.class);
				
				if ((poiList != null) && (poiList.getPois()!=null)) {
					pois = poiList.getPois();
					int nCount = pois.size();
					int index = 0;
					for(index=0;index<nCount;index++){
						if ((keyword.equals(pois.get(index).getName()))) {
							doAddCustomTag = false;
							break;
						}
						
					}
				} else {
					pois = null;
				}
			} else {
				pois = null;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally frees the client's connections
			// whether the request succeeded or threw.
			client.getConnectionManager().shutdown();
		}

		// This runs even after a failed request, so a failure before any POI arrives leaves only
		// the new-label row. onPostExecute puts this list in place of seatResults on the main
		// thread, so each search replaces the earlier results.
		ArrayList<AmapPoi> results = new ArrayList<AmapPoi>();

		// For the keyword "park" with places named "park" and "park gate", the list is just the
		// two places. With only "park gate", it is "新增标签#park#" followed by "park gate".
		if (doAddCustomTag) {
			AmapPoi poi = new AmapPoi();
			poi.setName("新增标签#" + keyword + "#");
			results.add(poi);
		}

		if (pois != null) {
			results.addAll(pois);
		}
		return results;
	}

	protected final Object doInBackground(Object[] params) {
		return this.searchPoisByKeyword((String) params[0]);
	}

	protected final void onPostExecute(Object result) {
		this.activity.seatResults = (ArrayList<AmapPoi>) result;
		this.activity.seatAdapter.setPois(this.activity.seatResults);
		this.activity.seatAdapter.notifyDataSetChanged();
	}
}
