package com.iflytek.dapian.app.utils;

/**
 * 网络流量提示对话框监听器
 */
public interface DataTrafficListener {
	
	/**
	 * 允许网络流量回调函数
	 */
	void onAllowed();
	
	/**
	 * 拒绝网络流量回调函数
	 */
	void onDenied();

}
