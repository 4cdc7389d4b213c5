package com.iflytek.dapian.app.utils;

import android.util.Base64;

/**
 * Base64 for the encrypted reply bodies (standard alphabet; line breaks are ignored).
 */
public final class Base64Utils {

	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
