package com.iflytek.dapian.app.utils;

/**
 * 服务参数常量类
 */
public final class ServiceConstants {
	
	/**
	 * 服务时间异常标识
	 */
	public static String serviceTimeBad = "service_time_bad";
}
