/*
 * Lets the user choose a label from a list. Hot labels are paged in through listHotTag requests,
 * and CustomLabelLoadCallback handles each reply. When the search box changes, an empty keyword
 * shows a copy of the hot labels, and any other keyword sends a listTag search handled by
 * CustomLabelExistCallback. The activity is started for a result with request code 0, the code
 * AddLabelActivity.onActivityResult treats as a text label.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.adapter.LabelAdapter;
import com.iflytek.dapian.app.domain.mv.Label;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.views.ClearEditText;

import java.util.ArrayList;

public class AddCustomLabelActivity extends BaseFragmentActivity {

	ClearEditText searchBox;
	private TextView searchButton;
	private ListView labelListView;

	/**
	 * Next hot page number that loadHotLabels sends.
	 */
	int hotPage = 1;
	/**
	 * True while a hot page request is on its way; loadHotLabels sets it before sending.
	 */
	boolean loadingHot = false;
	ArrayList<Label> hotLabels;

	ArrayList<Label> searchResults;
	LabelAdapter labelAdapter;

	public static void start(Activity activity) {
		Intent starter = new Intent(activity, AddCustomLabelActivity.class);
		// Request code 0 is how AddLabelActivity tells a label result from a seat result, which
		// uses code 1.
		activity.startActivityForResult(starter, 0);
	}

	// Shows the hot labels for an empty keyword, otherwise searches labels
	static void searchLabels(AddCustomLabelActivity activity, String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			// The rows shown are the ones LabelItemClickListener indexes.
			activity.searchResults = new ArrayList<Label>(activity.hotLabels);
			activity.labelAdapter.setLabels(activity.searchResults);
		} else {
			ApiRequest request = new ApiRequest("listTag");
			// A keyword search always asks for the first page only.
			request.put("page", 1);
			// Caching is off, so repeating a keyword is not answered from cache.
			request.setShouldCache(false);
			request.put("tag", keyword);

			RequestDispatcher.send(activity, request, null,
					new CustomLabelExistCallback(activity, keyword));
		}
	}

	// A negative page stops further hot label loading
	static int stopHotPaging(AddCustomLabelActivity activity) {
		activity.hotPage = -1;
		return -1;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_add_custom_label;
	}

	@Override
	protected final void initView() {
		searchBox = (ClearEditText) findViewById(R.id.searchBox);
		searchButton = (TextView) findViewById(R.id.searchButton);
		labelListView = (ListView) findViewById(R.id.labelListView);

	}

	@Override
	protected final void loadData() {
		labelAdapter = new LabelAdapter(this);
		labelListView.setAdapter(labelAdapter);

		// Created before loadHotLabels, since searchLabels copies this list when the keyword is
		// empty.
		hotLabels = new ArrayList<Label>();

		loadHotLabels();
	}

	final void loadHotLabels() {
		// hotPage starts at 1. Once stopHotPaging sets -1, this call does nothing. While a page is
		// on its way, scrolling asks for no second copy of it.
		if (hotPage >= 0 && !loadingHot) {
			loadingHot = true;
			ApiRequest request = new ApiRequest("listHotTag");
			request.put("page", hotPage);
			request.setShouldCache(false);

			RequestDispatcher.send(this, request, null,
					new CustomLabelLoadCallback(this));
		}

	}

	@Override
	protected final void setListeners() {

		searchButton.setOnClickListener(new FinishClickListener(this));
		searchBox.addTextChangedListener(new LabelTextWatcher(this));
		labelListView.setOnItemClickListener(new LabelItemClickListener(this));
		labelListView.setOnScrollListener(new AddCustomLabelScrollListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

}
