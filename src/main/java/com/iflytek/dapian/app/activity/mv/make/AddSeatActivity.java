/*
 * Lets the user pick a seat for a label. When the cached "useraddress" entry exists, the list
 * starts with one user seat built from it, and a nearby POI search runs around that point.
 * Otherwise the list shows a "locating" placeholder, and an LbsLocator starts with
 * SeatAddressSelectedCallback and a delayed AddSeatHandler message. A non-empty keyword runs
 * KeywordPoiSearchTask, and an empty one goes back to the user seats. The activity is started for
 * a result with request code 1, which AddLabelActivity handles as a seat.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.adapter.PoiAdapter;
import com.iflytek.dapian.app.domain.UserAddress;
import com.iflytek.dapian.app.domain.mv.AmapPoi;
import com.iflytek.dapian.app.g.LbsLocator;
import com.iflytek.dapian.app.utils.MemoryCache;
import com.iflytek.dapian.app.views.ClearEditText;

import java.util.ArrayList;

public class AddSeatActivity extends BaseFragmentActivity {

	private ClearEditText searchBox;
	private TextView searchButton;
	private ListView seatListView;

	ArrayList<AmapPoi> seatResults;
	ArrayList<AmapPoi> userSeats;
	PoiAdapter seatAdapter;

	final void searchNearbyPois(double longitude, double latitude) {
		// Longitude comes first: 116.3 and 39.9 give "116.3,39.9".
		String locationQuery = longitude + "," + latitude;
		NearbyPoiSearchTask poiTask = new NearbyPoiSearchTask(this);
		poiTask.execute(locationQuery);
	}

	/**
	 * Built at field initialisation, so it exists before loadData posts the delayed message.
	 */
	private Handler handler = new AddSeatHandler(this);

	LbsLocator locationFinder;

	public static void start(Activity activity) {
		Intent starter = new Intent(activity, AddSeatActivity.class);
		activity.startActivityForResult(starter, 1);
	}

	// Shows the user's seats for an empty keyword, otherwise searches seats
	static void searchSeats(AddSeatActivity activity, String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			// Null-checked because nothing in this class creates seatResults.
			if (activity.seatResults != null) {
				activity.seatResults.clear();
			}
			activity.seatAdapter.setPois(activity.userSeats);
			activity.seatAdapter.notifyDataSetChanged();
		} else {
			new KeywordPoiSearchTask(activity).execute(keyword);
		}
	}

	static LbsLocator clearLocationFinder(AddSeatActivity activity) {
		// Drops the reference without calling release, unlike onDestroy.
		activity.locationFinder = null;
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_add_seat;
	}

	@Override
	protected final void initView() {
		searchBox = (ClearEditText) findViewById(R.id.searchBox);
		searchButton = (TextView) findViewById(R.id.searchButton);
		seatListView = (ListView) findViewById(R.id.labelListView);

	}

	@Override
	protected final void loadData() {
		userSeats = new ArrayList<AmapPoi>();

		UserAddress userAddress = (UserAddress) MemoryCache.getInstance().get(
				"useraddress");
		if (userAddress != null) {
			AmapPoi seat = new AmapPoi();
			// The name is the second-to-last space-separated word, so "A B C" gives "B". A
			// one-word address gives that word, and an address of only spaces splits to nothing
			// and keeps the whole string.
			String[] items = userAddress.address.split(" ");
			if (items != null && items.length >= 2) {
				seat.setName(items[items.length - 2]);
			} else if (items != null && items.length > 0) {
				seat.setName(items[items.length - 1]);
			} else {
				seat.setName(userAddress.address);
			}

			seat.setAddress(userAddress.address);
			// Same "longitude,latitude" order that searchNearbyPois sends.
			seat.setLocation(userAddress.longitude + "," + userAddress.latitude);
			seat.setUserSeat(true);

			userSeats.add(seat);

			searchNearbyPois(userAddress.longitude, userAddress.latitude);
		} else {
			// Placeholder user seat with an empty location, shown while locating.
			AmapPoi seat = new AmapPoi();
			seat.setName("正在定位...");
			seat.setAddress("");
			seat.setLocation("");
			seat.setUserSeat(true);

			userSeats.add(seat);

			locationFinder = new LbsLocator(this,
					new SeatAddressSelectedCallback(this));
			// AddSeatHandler stops locating if no fix has come within 30 seconds.
			handler.sendEmptyMessageDelayed(0, 30000L);
		}

		seatAdapter = new PoiAdapter(this);
		seatAdapter.setPois(userSeats);
		seatListView.setAdapter(seatAdapter);

	}

	@Override
	protected final void setListeners() {
		searchButton.setOnClickListener(new CloseSeatClickListener(this));
		searchBox.addTextChangedListener(new SeatSearchTextWatcher(this));
		seatListView.setOnItemClickListener(new SeatItemClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected synchronized void onDestroy() {
		// Removing the pending message keeps AddSeatHandler from acting on a destroyed activity.
		this.handler.removeMessages(0);

		if (locationFinder != null) {
			// Released here so locating stops with the activity.
			locationFinder.release();
			locationFinder = null;
		}

		super.onDestroy();
	}
}
