/*
 * Stand-in for the Umeng social SDK's share listener (obfuscated com.umeng.socialize.b.b.e, SnsPostListener).
 */
package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

public interface e {
	/** Share started. */
	void a();

	/** Share finished; 200 means success. */
	void a(h platform, int code, n entity);
}
