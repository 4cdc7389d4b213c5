/*
 * Runnable that shows a short custom toast with the stored text; ToastUtils passes it to
 * runOnUiThread so the toast is built on the UI thread.
 */
package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast提示信息Runnable
 */
final class ToastRunnable implements Runnable {
	
	/**
	 * 显示Toast信息
	 */
	final String text;
	
	/**
	 * 当前展现的Activity
	 */
	final Activity activity;

	ToastRunnable(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		
		ToastUtils.showToast(activity, text, Toast.LENGTH_SHORT);
	}

}
