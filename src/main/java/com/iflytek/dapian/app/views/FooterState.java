package com.iflytek.dapian.app.views;

/**
 * 上拉加载更多 底部ListFooters的显示状态
 */
public enum FooterState {

	/**
	 * the listfooters Display loading
	 */
	load,

	/**
	 * the listfooters has loaded can load more
	 */
	complete,

	/**
	 * the listfooters has error
	 */
	error,

	/**
	 * the listfooters has loaded cann't load more ,disable can load more and has prompt infomation
	 */
	hint,

	/**
	 * the listfooters has loaded cann't load more ,disable can load more and not prompt infomation
	 */
	notdata;

}
