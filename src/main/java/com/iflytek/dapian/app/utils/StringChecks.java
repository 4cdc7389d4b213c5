package com.iflytek.dapian.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串合法性检查验证
 */
public final class StringChecks {
	
	/**
	 * 字符串是否只包含合法字符，空串视为合法
	 * @param text
	 * @return
	 */
	public static boolean isValidText(CharSequence text) {
		// Null or empty text counts as valid.
		if (TextUtils.isEmpty(text))
			return true;
		
		for (int i = 0; i < text.length(); i++) {
			char val = text.charAt(i);
			// Only single chars in U+0020–U+D7FF, U+E000–U+FFFD, tab, CR and LF pass. Surrogate
			// halves fall outside, so characters above U+FFFF fail.
			boolean isCharValid = (val >= '\u0020' && val <= '\ud7ff')
					|| (val >= '\ue000' && val <= '\ufffd') || (val == '\n')
					|| (val == '\r') || (val == '\t') || (val == '&')
					|| (val == '>') || (val == '<') || (val == '"') || (val == '\'');
			if (!isCharValid)
				return false;
		}
		return true;
	}
	
	/**
	 * 检查字符串是否为空
	 * @param str 字符串
	 * @return boolean
	 */
	public static final boolean isEmpty(String str) {
		
		return str == null || "".equals(str);
	}
	
	/**
	 * 检查字符串是否为空或去除首尾空格后为空
	 * @param str 字符串
	 * @return boolean
	 */
	public static final boolean isEmptyOrBlank(String str) {
		
		return str == null || "".equals(str.trim());
	}
	
	/**
	 * 检查字符串是否不为空串
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isNotBlank(String str) {
		// Null, empty and whitespace-only strings all count as blank.
		return !isWhitespaceOnly(str);
	}

	/**
	 * 检查字符串是否为空或全部为空白字符
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isWhitespaceOnly(String str) {
		if(!isEmpty(str)){	
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isWhitespace(str.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 检查字符串是否为Email
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isEmail(String str) {
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		// Null input throws. matches() needs the whole string to fit the pattern.
		return Pattern.compile(regex).matcher(str).matches();
	}
	
	/**
	 * 检查字符串是否为数字字母组合
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isAlphanumeric(String str) {
		String regex = "^[A-Za-z0-9]+$";

		return Pattern.compile(regex).matcher(str).matches();
	}
	
	/**
	 * 检查电话号
	 * @param str 字符串
	 * @return boolean
	 */
	public static boolean isPhoneNumber(String str) {
		if(!isEmptyOrBlank(str)){
	        // matches() anchors the whole string, so it must be exactly 11 digits starting with 1.
	        return Pattern.compile("^1[0-9]{10}").matcher(str).matches();
		}
        return false;
    }
	
	/**
	 * 检查昵称是否有效
	 * @param nickname 用户昵称
	 * @return boolean
	 */
	public static boolean isValidNickname(String nickname) {
		
		boolean valid = false;
		
		if (!TextUtils.isEmpty(nickname)) {

			String converstring = nickname.trim();
			// 对非单字节字符转换为两个字符
			converstring = converstring.replaceAll("[^\\x00-\\xff]", "**");
			if (converstring.length() >= 3 && converstring.length() <= 20) {
				valid = true;
			}
		}
		
		return valid;
		
	}

}
