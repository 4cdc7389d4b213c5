/*
 * Declares a screen whose hooks are all empty: layout id 0, and initView, loadData and
 * setListeners do nothing.
 */
package com.iflytek.dapian.app.activity.main;

import com.iflytek.dapian.app.activity.TitleBaseActivity;

public class MvEnjoyActivity extends TitleBaseActivity {

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final void initView() {

	}

	@Override
	protected final void loadData() {
	}

	@Override
	protected final void setListeners() {
	}

}
