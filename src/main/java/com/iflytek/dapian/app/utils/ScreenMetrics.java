/*
 * Caches display size and density from the first context given to getInstance, with scale factors
 * against a 320x480 design size. Later calls return the same object, so the values never refresh.
 */
package com.iflytek.dapian.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取手机屏幕相关的参数
 */
public final class ScreenMetrics {

	private int widthPixels;
	private int heightPixels;
	
	public int DESIGN_HEIGHT = 480;
	public final int DESIGN_WIDTH = 320;
	public final float DEFAULT_FONT_SIZE = 14;
	/**
	 * 高度和标准高度480的比重
	 */
	public float heightScale = 1.0f;
	/**
	 * 宽度和标准宽度320的比重
	 */
	public float widthScale = 1.0f;
	
	/**
	 * 字体比重
	 */
	public float fontScale = 1.0f;
	
	/**
	 * 屏幕像素密度
	 */
	public int densityDpi = 0;
	
	private static ScreenMetrics instance;
	
	private ScreenMetrics(final Context ctx) {
		
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = ctx.getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;

		widthPixels = metrics.widthPixels;
		heightPixels = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		
		widthScale = 1.0f;
		heightScale = 1.0f;
		
		//设计尺寸与实际尺寸相等
		if(metrics.widthPixels == DESIGN_WIDTH && metrics.heightPixels == DESIGN_HEIGHT){
			widthScale = 1.0f;
			heightScale = 1.0f;
		}
		else{
			// For example, 1080x1920 gives widthScale 3.375 and heightScale 4.0, and fontScale
			// takes the width scale.
			heightScale = (float)(heightPixels * 1.0 / DESIGN_HEIGHT);
			widthScale = (float)(widthPixels * 1.0 / DESIGN_WIDTH);
			fontScale = widthScale;
		}
		
	}
	
	/**
	 * 获取单例
	 * @param ctx 上下文对象
	 * @return {@link ScreenMetrics} 对象
	 */
	public static ScreenMetrics getInstance(final Context ctx) {
		if (instance == null) {
			instance = new ScreenMetrics(ctx);
		}

		return instance;
	}
	
	/**
	 * 返回屏幕高度
	 * @return 屏幕高度
	 */
	public final int getHeight() {
		return heightPixels;
	}
	
	/**
	 * 返回屏幕宽度
	 * @return 屏幕宽度
	 */
	public final int getWidth() {
		return widthPixels;
	}
	
}
