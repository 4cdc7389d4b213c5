/*
 * Screen for choosing a city. Through its base-class hooks it sets the layout, finds views, shows
 * the located city, reads the "flag" extra and starts CityLoadTask. That task fills allCities,
 * letterMap and popularCities from JSON assets and installs the index adapter. CitySearchWatcher
 * switches between that index and a search list. Tapping a city row (CityItemClickListener) or the
 * current-city row saves the choice and usually ends the screen with a result.
 */
package com.iflytek.dapian.app.activity.city;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.CityAdapter;
import com.iflytek.dapian.app.adapter.CityListAdapter;
import com.iflytek.dapian.app.adapter.CityListItem;
import com.iflytek.dapian.app.domain.CityCode;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.LocationHelper;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.views.IndexPinnedListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends TitleBaseActivity implements
		OnClickListener {
	private EditText searchEdit;
	private ImageView clearButton;

	// 当前城市
	private TextView tvCurrentCity;
	private TextView tvHint;
	private LinearLayout layoutCurrentCity;

	// 城市Group 按照字母排序
	IndexPinnedListView cityIndexList;
	/**
	 * Shows search results through listAdapter; visible only while the search text is non-empty.
	 */
	ListView cityListView;
	
	CityListAdapter indexAdapter;
	CityAdapter listAdapter;
	
	/**
	 * Flattened rows taken from indexAdapter in CityLoadTask.onPostExecute; null until then. The
	 * search watcher filters this list.
	 */
	List<CityListItem> allItems;
	

	 /**
     * 回退的标识符，未传入时为101
     */
	int requestFlag= 0;
	
	 /**
     * 全国的城市列表
     */
    List<CityCode> allCities = new ArrayList<CityCode>();
	/**
     * 热门的城市列表
     */
    List<CityCode> popularCities = new ArrayList<CityCode>();
    /**
     * Maps each city name to the upper-cased first character of its letter field; filled once by
     * getLetterMap.
     */
    Map<String, Character> letterMap = new HashMap<String, Character>();
    /**
     * Shown in onCreate and dismissed by CityLoadTask when loading ends.
     */
    Dialog progressDialog;
    
    //索引界面
    LinearLayout indexLayout;
    /**
     * The activity itself; CityItemClickListener uses it as the context for its toast.
     */
    Context context2=this;

	/**
	 * 从assets中读取城市列表
	 * 
	 * @param fileName
	 *            文件名
	 * @param charSet
	 *            文件编码
	 * @return 城市列表，解析失败时为null
	 */
	List<CityCode> loadCities(String fileName, String charSet) {
		// The whole asset is read line by line into one string, without line breaks, and parsed by
		// fastjson into CityCode objects. A parse failure returns null. An IOException while
		// reading is printed and returns this empty list.
		List<CityCode> citylist = new ArrayList<CityCode>();
		BufferedReader reader = null;
		try {
			AssetManager am = getAssets();
			reader = new BufferedReader(new InputStreamReader(
					am.open(fileName), charSet));
			String jsonString;
			StringBuffer sb = new StringBuffer();
			while ((jsonString = reader.readLine()) != null) {
				sb.append(jsonString);
			}
			try {
				citylist = com.alibaba.fastjson.JSON.parseArray(sb.toString(), CityCode.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// 补全自治区的省名
			for (CityCode c : citylist) {
				if (c.province != null) {
					if (c.province.startsWith("内蒙古")) {
						c.province = "内蒙古自治区";
					} else if (c.province.startsWith("新疆")) {
						c.province = "新疆维吾尔自治区";
					} else if (c.province.startsWith("广西")) {
						c.province = "广西壮族自治区";
					} else if (c.province.startsWith("宁夏")) {
						c.province = "宁夏回族自治区";
					} else if (c.province.startsWith("西藏")) {
						c.province = "西藏自治区";
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the reader on every path, including the early null return
			// after a parse failure.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return citylist;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.city_select_layout;
	}

	@Override
	protected final void initView() {
		cityIndexList = (IndexPinnedListView) findViewById(R.id.cityIndexList);
		tvCurrentCity = (TextView) findViewById(R.id.tvCurrentCity);
		tvHint = (TextView) findViewById(R.id.tvHint);
		layoutCurrentCity = (LinearLayout) findViewById(R.id.layoutCurrentCity);
		searchEdit = (EditText) findViewById(R.id.seach_editor);
		cityListView = (ListView) findViewById(R.id.cityListView);
		indexLayout=(LinearLayout)findViewById(R.id.indexLayout);
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		cityIndexList.setFastScrollEnabled(true);
		titleView.setTextSize(20.0F);
		backButton.setBackgroundResource(R.drawable.back_btn);
	}

	@Override
	protected final void loadData() {
		// 加载list
		listAdapter = new CityAdapter(this);
		cityListView.setAdapter(listAdapter);

		// 加载当前城市
		UserAddress userAddress = (UserAddress) MemoryCache.getInstance().get(
				"useraddress");
		// The current-city row gets a click listener only when the cached address has a real
		// address with a non-empty city; otherwise the GPS failure hint is shown and tapping the
		// row does nothing.
		if (userAddress != null) {
			UserAddress realUserAddress = userAddress.getRealAddress();
			if (realUserAddress != null && !StringUtils.isEmpty(realUserAddress.city)) {
				tvCurrentCity.setText(realUserAddress.city);
				layoutCurrentCity.setOnClickListener(this);
			}else{
				tvHint
				.setText(getString(R.string.gps_fail_hint));
			}
		} else {
			tvHint
					.setText(getString(R.string.gps_fail_hint));
		}

		Intent intent = getIntent();
		// Without a "flag" extra the value is 101. Any other value hides the back button, and
		// makes onKeyDown finish with RESULT_CANCELED instead of the default back handling.
		requestFlag=intent.getIntExtra("flag", 101);
		
		
		if(101 != requestFlag){
			backButton.setVisibility(View.GONE);
		}
		// 加载城市列表
		new CityLoadTask(this).execute(new Void[0]);
	}

	@Override
	protected final void setListeners() {
		// Both lists share the same click handling, each through its own listener instance.
		cityIndexList.setOnItemClickListener(createItemClickListener());
		cityListView.setOnItemClickListener(createItemClickListener());
		backButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
		clearButton.setOnClickListener(this);
	}

	/**
	 * The flag doubles as the request code, so the caller's onActivityResult receives it as
	 * requestCode.
	 */
	public static void start(Activity activity,int requestFlag) {
		Intent intent = new Intent(activity,
				SelectCityActivity.class);
		intent.putExtra("flag", requestFlag);
		activity.startActivityForResult(intent, requestFlag);
	}

	private OnItemClickListener createItemClickListener() {
		 return new CityItemClickListener(this);
	 }

	/**
	 * Built lazily from allCities and reused while non-empty; a call made while allCities is empty
	 * leaves the map empty, so the next call builds it again.
	 */
	public final Map<String, Character> getLetterMap() {
		if (!letterMap.isEmpty()) {
			return letterMap;
		}
		for (CityCode city : allCities) {
			letterMap.put(city.cityName, city.letter.toUpperCase().charAt(0));
		}
		return letterMap;
	}
	
	/**
	 * Popular cities come from a separate GBK-encoded asset, unlike the UTF-8 full list; a
	 * non-empty list is reused without reading again.
	 */
	public final List<CityCode> getPopularCities(){
		if (popularCities.size() > 0) {
			return popularCities;
		}
		popularCities = loadCities("city_popular.json", "GBK");
		return popularCities;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == backButton) {
			finish();
		} else if (arg0 == layoutCurrentCity) {
			UserAddress curUserAddress=(UserAddress) MemoryCache.getInstance().get("useraddress");
			if(curUserAddress!=null) {
				curUserAddress = curUserAddress.getRealAddress();
				if(curUserAddress!=null && StringUtils.hasLength(curUserAddress.city)) {
					curUserAddress.setRealAddress(curUserAddress);
					UserAddress.setMyAddress(curUserAddress);
					SharedPrefsHelper.getInstance(SelectCityActivity.this).putObject(
							curUserAddress);
					 if(101 == requestFlag){
		                	setResult(RESULT_OK);//表示位置发生改变
		            	 	finish();
					 }
					
				 }
				}
		       // This check still runs after finish has been requested, since finish does not end
		       // the method. Listeners are notified only when the displayed city differs from the
		       // address city and the flag is 101.
		       if(!tvCurrentCity.getText().toString().equals(curUserAddress.city)){
		        if(101 == requestFlag){
					LocationHelper locationHelper = MiguMvApplication.getInstance().locationHelper;
					if (locationHelper != null) {
						locationHelper.notifyRefreshListeners();
					}	
				}
			}
			
		} else if (arg0 == clearButton) {
			// Setting empty text fires CitySearchWatcher, which shows the index views again.
			searchEdit.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 软键盘自动隐藏
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// Loading dialog shown here; CityLoadTask dismisses it after the city lists are built.
		progressDialog = DialogHelper2.showMessageDialog(
				getString(R.string.location_hint), null, true, null);
		setTitleText("请选择城市");
	}

	
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
     {
         boolean ret=false;
         // With a non-default flag, the screen finishes with RESULT_CANCELED and the method still
         // returns false.
         if(keyCode == KeyEvent.KEYCODE_BACK){
        	 if(101 == requestFlag){
        		 ret = super.onKeyDown(keyCode, event);
        	 }else{
        		 setResult(RESULT_CANCELED);//表示重新返回上一级界面
        		 finish();
        	 }
         }else{
        	 ret = super.onKeyDown(keyCode, event);
         }
         return ret;
     }
}
