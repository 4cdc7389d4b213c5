package com.iflytek.dapian.app.utils;

/**
 * 动画监听器
 */
public interface AnimationListener {
	
	/**
	 * 动画值改变回调
	 * @param value 值
	 */
	void onValueChanged(int value);
	
	/**
	 * 动画停止
	 */
	void onAnimationEnd();
}
