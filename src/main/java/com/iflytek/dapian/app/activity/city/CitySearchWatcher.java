/*
 * Filters cities as the user types. A non-empty query fills the plain list with every city row
 * whose name contains the text, and hides the letter index list and the index layout. An empty
 * query shows the index views again. Matching is a case-sensitive substring test against allItems,
 * which CityLoadTask fills.
 */
package com.iflytek.dapian.app.activity.city;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iflytek.dapian.app.adapter.CityListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找城市列表,Gone列表,展示viewpage布局
 */
final class CitySearchWatcher implements TextWatcher {
	final SelectCityActivity activity;
	
	CitySearchWatcher(SelectCityActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text, for example through the clear button, lands in the else branch; the
		// last results stay in listAdapter but are hidden.
		if (s.length() > 0) {
			List<CityListItem> selectedItems = new ArrayList<CityListItem>();
			for (CityListItem item : activity.allItems) {
				// 0 为城市条目
				if (item.viewType == 0
						&& item.city.cityName.contains(s)) {
					selectedItems.add(item);
				}
			}
			activity.listAdapter.setCities(selectedItems);
			activity.cityIndexList.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.VISIBLE);
			activity.indexLayout.setVisibility(View.GONE);
		} else {
			activity.cityIndexList.setVisibility(View.VISIBLE);
			activity.cityListView.setVisibility(View.GONE);
			activity.indexLayout.setVisibility(View.VISIBLE);
		}
	}
}
