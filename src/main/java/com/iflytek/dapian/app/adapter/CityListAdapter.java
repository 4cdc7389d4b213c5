/*
 * Builds the flat row list for a city picker. The first row is a header for hot cities, followed
 * by the hot cities. The country cities follow, with a new header row each time a city's initial,
 * looked up in initialMap, changes. Header rows have viewType 1 and are pinned; city rows have
 * viewType 0. sectionLabels holds one label per header, in row order, and the SectionIndexer
 * methods use it with cityStartIndex to map between sections and positions. getView styles a
 * single TextView layout two ways, one for each view type.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.CityCode;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.KoreanMatcher;
import com.iflytek.dapian.app.views.PinnedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityListAdapter extends BaseAdapter implements SectionIndexer, PinnedAdapter{

	private Resources resources;
	private Context context;
	private List<CityListItem> items;
	
	/** 全国城市在列表中的起始位置（热门城市标题与热门城市之后） */
	private int cityStartIndex;
	/** 分组索引标签  */
	private List<String> sectionLabels = new ArrayList<String>();
	/** 存储全国城市条目  */
	private List<CityListItem> cityItems;
	
	/**
	 * Maps a city name to its initial. The constructor replaces this empty map with its argument,
	 * which may be null; initialOf handles that case.
	 */
	private Map<String, Character> initialMap = new HashMap<String, Character>();
	
	public CityListAdapter(Context context, List<CityCode> hotCities, 
			List<CityCode> countryCities, Map<String, Character> initialMap){
		this.initialMap = initialMap;
		this.context = context;
		items = new ArrayList<CityListItem>();
		cityItems = new ArrayList<CityListItem>();
		
		CityListItem item = new CityListItem();
		item.viewType = 1;
		item.city = new CityCode();
		item.city.cityName = "热门城市";
		items.add(item);
		
		sectionLabels.add(0, "热");
		for(CityCode city : hotCities){
			item = new CityListItem();
			item.viewType = 0;
			item.city = city;
			items.add(item);
		}
		// Example: with 3 hot cities, the header is at 0 and the hot cities are at 1 to 3, so
		// country rows start at 4.
		cityStartIndex = hotCities.size() + 1;
		// '.' is also what initialOf returns for an unmapped name, so leading unmapped cities get
		// no header and no label.
		char lastInitial = '.';
		for(CityCode city : countryCities){
			char initial = initialOf(city.cityName);
			// A header is added only when the initial differs from the previous city's, so
			// countryCities must be ordered by initial to get one header and one label per letter.
			if(initial != lastInitial){
				sectionLabels.add(String.valueOf(initial));
				item = new CityListItem();
				item.viewType = 1;
				item.city = new CityCode();
				item.city.cityName = String.valueOf(initial);
				items.add(item);
				lastInitial = initial;
			}
			
			item = new CityListItem();
			item.viewType = 0;
			item.city = city;
			items.add(item);
			// Only country city rows are collected here, not hot cities or headers.
			cityItems.add(item);
		}
		
		resources = context.getResources();
	}
	
	/**
	 * Returns '.' when the map is null or has no entry for the name.
	 */
	private char initialOf(String cityName){
		char initial = '.';
		if(initialMap!=null){
			Character char1 = initialMap.get(cityName);
			initial = char1 == null ? '.' : char1;
		}
		return initial;
	}
	
	public List<CityListItem> getCityItems(){
		return cityItems;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
	
	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two viewType values used in items: 0 for a city and 1 for a header.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section 0 is the hot-cities header at row 0. Negative sections fall through and return
		// 0.
		if (section == 0) {
			return 0;
		} else if (section > 0){
			// Falls back to earlier sections when no city matches the requested one
			for(; section>0; section--){
				// Scans the country rows for the first one whose looked-up initial matches this
				// section's label. The outer loop then retries with lower sections until one
				// matches.
				for (int i = cityStartIndex; i < getCount(); i++) {
					if(section == 0){
						for(int n=0;n<=9;n++){
							if(KoreanMatcher.matchInitials(items.get(i).city.cityName,String.valueOf(n))){
								// Returns the row before the match. When the match is a group's
								// first city, that row is the group's header.
								return i-1;
							}
						}
					} else{
						if(KoreanMatcher.matchInitials(String.valueOf(initialOf(((CityListItem)getItem(i)).city.cityName)), 
								sectionLabels.get(section))) {
							return i-1;
						}
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		// Hot cities and their header all report section 0.
		if(position>=cityStartIndex){
			for(int i=0; i<sectionLabels.size(); i++){
				CityListItem row = items.get(position);
				// A header row's cityName is its label text, so it is compared directly. A city
				// row is compared by its looked-up initial. Example: a header named "B" and a city
				// whose initial is 'B' both find the index of "B".
				String label = row.viewType == 1 ? row.city.cityName : String.valueOf(initialOf(row.city.cityName));
				if(sectionLabels.get(i).equals(label)){
					section = i; 
					break;
				}
			}
		}
		return section;
	}
	
	@Override
	public Object[] getSections() {
		// Builds a new array on every call, with the labels in the same order as the headers.
		String[] sects = new String[sectionLabels.size()];
		for (int s = 0; s < sectionLabels.size(); s++) {
			sects[s] = sectionLabels.get(s);
		}
		return sects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
	    if(null == convertView ) { 
	    	// Headers and cities share one layout whose root is cast to TextView, so any recycled
	    	// view can serve either type.
	    	item = LayoutInflater.from(context).inflate(R.layout.pinned_header_textview, parent, false);
	    } else {
	    	item = convertView;
	    }
	    int viewType = getItemViewType(position);
	    ((TextView)item).setText(items.get(position).city.cityName);
	    // Headers use the header colors, 12sp text and a 23dp height. Cities use the card
	    // background, 16sp text and a 44dp height.
	    if(isItemViewTypePinned(viewType)) {
	        item.setBackgroundColor(resources.getColor(R.color.pinnedSectionHeaderBackground));
	        ((TextView)item).setTextColor(resources.getColor(R.color.pinnedSectionHeaderForeground));
	        ((TextView)item).setTextSize(12);
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) item.getLayoutParams();
			// With no layout params set, the view is returned with its colors and text set but
			// without the fixed height.
			if (lp == null)
				return item;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = DisplayHelper.dipToPx(context, 23);
			item.setLayoutParams(lp);
	    } else {
	    	item.setBackgroundResource(R.drawable.card_item_bg);
	    	((TextView)item).setTextColor(resources.getColor(R.color.font_dark));
	    	((TextView)item).setTextSize(16);
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams) item.getLayoutParams();
			if (lp == null)
				return item;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = DisplayHelper.dipToPx(context, 44);
			item.setLayoutParams(lp);
	    }
	    return item;
	}
}
