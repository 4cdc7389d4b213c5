/*
 * Runnable that moves an int from endValue to startValue over time. It posts itself repeatedly on
 * a Handler and reports each value to an AnimationListener. startScroll sets the range, derives a
 * duration from the distance, and posts the first frame. That frame only records the start time.
 * Each later frame interpolates linearly and posts again until startValue is reached.
 */
package com.iflytek.dapian.app.utils;

import android.os.Handler;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 滚动动画
 */
public final class ScrollAnimator implements Runnable {
	
	/**
	 * 处理器
	 */
	private final Handler handler;
	
	/**
	 * 插值器
	 */
	private final Interpolator interpolator;
	
	/**
	 * 滚动动画监听器
	 */
	private AnimationListener listener;
	
	/**
	 * 当前值
	 */
	private int currentValue;
	
	private int startValue;

	private int endValue;
	
	/**
	 * 滚动动画时间
	 */
	private int duration;
	
	/**
	 * 动画是否已启动
	 */
	private boolean running = false;
	
	/**
	 * 开始时间
	 */
	private long startTime = -1;

	/**
	 * 构造函数
	 * @param handler 处理器
	 * @param listener 监听器
	 */
	public ScrollAnimator(Handler handler, AnimationListener listener) {
		super();
		this.handler =  handler;
		this.listener = listener;
		this.currentValue = -1;
		interpolator = new LinearInterpolator();
	}

	/**
	 * 开始滚动，数值从endValue变化到startValue
	 * @param endValue 动画的起点值
	 * @param startValue 动画的终点值
	 * @param duration 速度参数
	 */
	public final void startScroll(int endValue, int startValue, int duration) {
		running = true;
		if(handler != null){
			// A zero duration becomes 1, so the division below never divides by zero.
			if(duration == 0){
				duration = 1;
			}
			startTime = -1;
			currentValue = -1;
			
			this.endValue = endValue;
			
			this.startValue = startValue;
			
			int maxDuration = duration;
			int minDuration = 250;
			
			if(maxDuration == 0){
				maxDuration = minDuration;
			}
			// 滚动像素数
			int distance = Math.abs((Math.abs(startValue) - Math.abs(endValue)));
			// 250ms for each `duration` units of distance. For example, distance 100 with duration
			// 50 gives 250*100/50 = 500ms. The floor of 1 keeps the division in run defined.
			this.duration = Math.max(Math.abs(minDuration * distance / maxDuration), 1);
			
			handler.post(this);
		}
	}

	@Override
	public final void run() {
		
		if (startTime < 0){
			
			//记录当前时间戳
			startTime = System.currentTimeMillis();
			
		} else{
			
			// 已经过的时间按动画时长归一化到0-1000
			final long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
			// 时间必须在0-1000范围内
			final int time = (int) Math.max(Math.min(normalizedTime, 1000), 0);
			// 获取插入值
			final int amount = endValue - startValue;
			int distance = Math.round(amount*interpolator.getInterpolation(time / 1000.0f));
			
			// At time 1000 the distance equals the whole amount, so currentValue lands exactly on
			// startValue and reposting stops.
			currentValue = endValue - distance;

			if(listener != null){
				listener.onValueChanged(currentValue);
			}
			
			// 动画结束
			if(currentValue == startValue && listener != null){
				listener.onAnimationEnd();
			}
		}

		// 未到达终点则继续下一帧
		if(running && startValue != currentValue){
			handler.post(this);
		}
	}


}
