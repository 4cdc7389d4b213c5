/*
 * Builds toasts from a custom layout, centred and pushed down by a quarter of the screen height.
 * Overloads take a resource id, an explicit context and duration, or fall back to the application
 * context. showToastOnUiThread hands the same work to the activity's UI thread through
 * ToastRunnable.
 */
package com.iflytek.dapian.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;

/**
 * Toast信息辅助类
 */
public final class ToastUtils {
	
	/**
	 * 使用UI线程显示Toast提示信息
	 * @param activity
	 * @param text
	 */
	public static void showToastOnUiThread(Activity activity, String text) {
		
		// A null activity shows nothing.
		if (activity != null) {
			activity.runOnUiThread(new ToastRunnable(activity, text));
		}
	}
	
	/**
	 * 显示Toast信息
	 * @param context 上下文对象
	 * @param resId 资源id
	 */
	public static void showToast(Context context, int resId) {
		// Resolves the string resource first, then shows it for the short duration.
		showToast(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示Toast信息
	 * @param ctx 上下文对象
	 * @param text 文本
	 * @param duration 显示时间
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context ctx, String text, final int duration) {
		
		// A null context shows nothing.
		if (ctx != null) {
			View toast = LayoutInflater.from(ctx).inflate(R.layout.layout_toast, null);
			TextView tv = (TextView) toast.findViewById(R.id.tv);
			tv.setText(text);
			
			//自定义Toast
			Toast t = new Toast(ctx);

			// For example, a 1920px screen gives a 480px downward offset.
			t.setGravity(Gravity.CENTER, 0, ScreenMetrics.getInstance(ctx).getHeight() / 4);
			t.setDuration(duration);
			t.setView(toast);
			t.show();
		}
	}
	
	/**
	 * 显示Toast信息
	 * @param text 文本
	 */
	public static void showToast(String text) {
		
		showToast(MiguMvApplication.getInstance(), text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示长时间Toast信息
	 * @param text
	 */
	public static void showLongToast(String text) {
		
		showToast(MiguMvApplication.getInstance(), text, Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示短时间Toast信息
	 * @param text
	 */
	public static void showShortToast(String text) {
		
		showToast(MiguMvApplication.getInstance(), text, Toast.LENGTH_SHORT);
	}
	
}
