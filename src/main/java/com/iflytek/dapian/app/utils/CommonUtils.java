/*
 * Static helpers for dp-to-pixel conversion, a device identifier built from telephony values and
 * ANDROID_ID, MD5 hex digests, showing or hiding the soft keyboard, and email and mobile-number
 * format checks. Each method works only on its own arguments and on system services.
 */
package com.iflytek.dapian.app.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public final class CommonUtils {

	private static StringBuilder builder = new StringBuilder();
	private static Formatter formatter = new Formatter(builder, Locale.getDefault());
	
	/**
	 * 单位换算 dp转px
	 * @param context 上下文对象
	 * @param dpValue dp值
	 * @return px值
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 获取设备ID
	 * @param context
	 * @return
	 */
	public static String getDeviceUuid(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice = tm.getDeviceId();
		final String tmSerial = tm.getSimSerialNumber();
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Stays 1 when there is no device id. Otherwise the device id hash fills the high 32 bits
		// and the SIM serial hash is ORed into the low bits.
		long deviceId = 1;
		if (tmDevice != null) {
			deviceId = ((long) tmDevice.hashCode() << 32);
			if (!TextUtils.isEmpty(tmSerial)) {
				deviceId |= tmSerial.hashCode();
			}
		}

		// The ANDROID_ID hash becomes the UUID's high 64 bits and deviceId its low 64 bits, so the
		// string is the same for as long as those inputs are unchanged.
		return (new UUID(androidId.hashCode(), deviceId)).toString();
	}
	
	/**
	 * 字符串MD5加密
	 * @param s  字符串
	 * @return MD5加密后的字符串
	 */
   public static String md5(String s) {
	        
	        StringBuffer sb = new StringBuffer("");
	        // A null input skips hashing and returns the empty string.
	        if (s != null) {
	            MessageDigest md;
	            try {
	                md = MessageDigest.getInstance("MD5");
	                md.update(s.getBytes());
	                byte bytes[] = md.digest();
	                
	                int i;
	                for (int offset = 0; offset < bytes.length; offset++) {
	                    i = bytes[offset];
	                    // Bytes are signed, so adding 256 maps -128..-1 to 128..255. The zero
	                    // added below 16 then gives two hex digits per byte, 32 characters in all.
	                    if (i < 0) {
	                        i += 256;
	                    }

	                    if (i < 16) {
	                        sb.append("0");
	                    }
	                    sb.append(Integer.toHexString(i));
	                }
	            } catch (NoSuchAlgorithmException e) {
	                e.printStackTrace();
	            }
	        }
	        return sb.toString();
	    }
   
   /**
	 * 键盘隐藏/显示
	 * @param toShow
	 */
	public static void toggleSoftInput(Context ctx, View view, boolean toShow) {
		// Any exception is caught and ignored, for example when ctx is not an Activity or no view
		// has focus while hiding.
		try {
			if (toShow) {
				((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(view, 0);
			} else {
				((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * 邮件验证
	 * @param str
	 * @return
	 */
	public static boolean isEmailValid(String str){
			
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		return Pattern.compile(regex).matcher(str).matches();		
		
	}

	/**
	 * 电话号码验证
	 * @param str
	 * @return
	 */
	public static boolean isPhoneValid(String str){
		Pattern pattern = Pattern.compile("^1[0-9]{10}");      
		Matcher matcher = pattern.matcher(str);
		// The whole string must be 1 followed by exactly ten digits. "13800000000" passes and the
		// ten-digit "1380000000" fails.
		return (str.matches("^1[0-9]{10}"))?true:false;
	}

}
