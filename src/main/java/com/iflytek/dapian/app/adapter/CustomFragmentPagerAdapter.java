/*
 * Pages over a fixed fragment array given at construction; a null array gives zero pages and a
 * null item.
 */
package com.iflytek.dapian.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

	private Fragment[] fragments;
	
	public CustomFragmentPagerAdapter(FragmentManager fm,Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments[position];
	}

}
