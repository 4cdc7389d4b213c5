package com.iflytek.dapian.app.request;

import com.iflytek.dapian.app.domain.BaseResultJson;
import com.iflytek.dapian.app.utils.Base64Utils;
import com.iflytek.dapian.app.utils.CommonUtils;
import com.iflytek.dapian.app.utils.StringUtils;
import com.iflytek.dapian.app.utils.TripleDesUtils;

/**
 * Turns an encrypted reply body back into its JSON text.
 */
public class ApiResponseListener {

	/**
	 * When salt and body are both set, body becomes the UTF-8 text of
	 * 3DES-decrypt(key = md5(salt + secret), Base64-decode(body)); otherwise nothing changes.
	 */
	public static void decryptBody(BaseResultJson result) {
		if (result == null || !StringUtils.hasLength(result.salt) || !StringUtils.hasLength(result.body)) {
			return;
		}
		try {
			String key = CommonUtils.md5(result.salt + ApiRequest.SIGN_SECRET);
			byte[] plain = TripleDesUtils.decrypt3Des(key, Base64Utils.decode(result.body.getBytes("utf-8")));
			result.body = new String(plain, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
