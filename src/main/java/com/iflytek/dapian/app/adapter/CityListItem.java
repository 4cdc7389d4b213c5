/*
 * A mutable row in CityListAdapter: the city shown and its view type (0 city, 1 header).
 */
package com.iflytek.dapian.app.adapter;

import com.iflytek.dapian.app.domain.CityCode;

public final class CityListItem {
	
	public CityCode city;
	public int viewType;
}
