/*
 * Hosts two child pages, recommend and dynamic, in a ViewPager with two tab labels and a slider
 * layer. Tab clicks only move the pager. switchTab restyles the tabs, sets the sliding menu's
 * touch mode, records the page in the static currentPage and resumes that page. isRecommendPage
 * and isDynamicPage read currentPage, and activity results are forwarded to the current page.
 */
package com.iflytek.dapian.app.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.main.HomeActivity;
import com.iflytek.dapian.app.utils.CommonUtils;

/**
 * 显示推荐与动态两种界面
 */
public class PreviewMainFragment extends com.iflytek.dapian.app.fragment.BaseFragment implements
		View.OnClickListener {

	/**
	 * Static, so it is shared across instances and keeps the last page after this fragment is
	 * recreated.
	 */
	static int currentPage = 0;

	FrameLayout sliderLayer;
	FrameLayout tabContainer;
	TextView recommendTab;
	TextView dynamicTab;
	ViewPager pager;

	int tabOffset;
	Fragment[] pages;

	/**
	 * 切换到指定页并更新标签显示
	 *
	 * @param page
	 */
	void switchTab(int page) {
		// The selected tab is drawn at 18dip and the other at 16dip. Values other than 0 or 1
		// leave the tabs unchanged.
		if (page == 0) {
			recommendTab.setSelected(true);
			recommendTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
			dynamicTab.setSelected(false);
			dynamicTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		} else if (page == 1) {
			dynamicTab.setSelected(true);
			dynamicTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
			recommendTab.setSelected(false);
			recommendTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		}
		// Touch mode 1 is used on page 0 and mode 2 on any other page, matching onResume.
		if (page == 0) {
			((HomeActivity) getFragmentActivity()).getSlidingMenu().setTouchMode(1);
		} else {
			((HomeActivity) getFragmentActivity()).getSlidingMenu().setTouchMode(2);
		}
		currentPage = page;
		// The page's onResume is called directly so it reacts to becoming the visible tab.
		pages[currentPage].onResume();
	}

	/**
	 * 随页面滑动移动标签下的滑块
	 *
	 * @param position
	 * @param offset
	 * @param tabWidth
	 */
	void moveSlider(int position, int offset, int tabWidth) {
		if (tabWidth != 0) {
			// A negative x scroll shifts the slider right. For example, position 1, tabWidth 200
			// and offset 50 give scrollTo(-250, 0). A zero width is skipped.
			sliderLayer.scrollTo(-(position * tabWidth + offset), 0);
		}
	}

	public static boolean isRecommendPage() {
		return currentPage == 0;
	}

	public static boolean isDynamicPage() {
		return currentPage == 1;
	}

	private void showRecommend() {
		pager.setCurrentItem(0);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.preview_home_fragment;
	}

	@Override
	protected final void initViews() {
		sliderLayer = (FrameLayout) findView(R.id.slider_layer);
		tabContainer = (FrameLayout) findView(R.id.tab_container);
		pager = (ViewPager) findView(R.id.pager);
		recommendTab = (TextView) findView(R.id.tv_preview_recommend);
		dynamicTab = (TextView) findView(R.id.tv_preview_dynamic);
	}

	@Override
	protected final void initData() {
		// 67dp converted to pixels for this device.
		tabOffset = CommonUtils.dpToPx(context, 67.0F);
		pages = new Fragment[2];
		pages[0] = new PreviewRecommendFragment();
		pages[1] = new DynamicFragment();
		// Child pages are managed by the child fragment manager, so they are attached to this
		// fragment.
		pager.setAdapter(new PreviewPagerAdapter(this, getChildFragmentManager()));
	}

	@Override
	protected final void initListeners() {
		recommendTab.setOnClickListener(this);
		dynamicTab.setOnClickListener(this);
		pager.setOnPageChangeListener(new PreviewPageChangeListener(this));
		showRecommend();/** 默认显示推荐界面 **/
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded to the page currently shown before the base class handles it.
		pages[currentPage].onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_preview_recommend:
			showRecommend();
			break;
		case R.id.tv_preview_dynamic:
			pager.setCurrentItem(1);
			break;
		}

	}

	@Override
	public void onPause() {
		// Leaving this screen always restores touch mode 1.
		super.onPause();
		((HomeActivity) getFragmentActivity()).getSlidingMenu().setTouchMode(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the touch mode for whichever page was last selected.
		if (currentPage == 0) {
			((HomeActivity) getFragmentActivity()).getSlidingMenu().setTouchMode(1);
		} else {
			((HomeActivity) getFragmentActivity()).getSlidingMenu().setTouchMode(2);
		}
	}

}
