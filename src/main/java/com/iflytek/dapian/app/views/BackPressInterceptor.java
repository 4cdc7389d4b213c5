/*
 * Lets ProgressDialog3 ask whether the back key should get its default handling.
 */
package com.iflytek.dapian.app.views;

public interface BackPressInterceptor {
	/**
	 * 是否可以消失对话框
	 * 
	 * @return 为true时按默认方式处理返回键
	 */
	public boolean canDismiss();
}
