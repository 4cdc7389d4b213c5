/*
 * Holds one city's code, name, letter, province and latitude/longitude as public fields.
 */
package com.iflytek.dapian.app.domain;

/**
 *	描述：代表一个城市的信息
 */
public class CityCode {
	public String cityCode;
	public String cityName;
	public String letter;
	public String province;
	public double latitude;
	public double longitude;
}
