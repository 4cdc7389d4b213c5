package com.iflytek.dapian.app.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) for the encrypted reply bodies. The key text is the 32-character
 * md5 hex string; its first 24 bytes are the key.
 */
public final class TripleDesUtils {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public static byte[] decrypt3Des(String key, byte[] data) throws Exception {
		byte[] keyBytes = new byte[24];
		byte[] text = key.getBytes("utf-8");
		System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}
}
