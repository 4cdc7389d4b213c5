/*
 * Stand-in for the Umeng social SDK's client request listener (obfuscated com.umeng.socialize.b.b.f).
 */
package com.umeng.socialize.b.b;

import com.umeng.socialize.bean.n;

public interface f {
	/** Request started. */
	void a();

	/** Request finished; 200 means success. */
	void a(int code, n entity);
}
