/*
 * Keeps the Context it is built with in a package-visible field.
 */
package com.iflytek.dapian.app.gallery;

import android.content.Context;

public final class MediaQueryHelper {
	Context context = null;

	/**
	 * 构造函数
	 *
	 * @param context Context
	 */
	public MediaQueryHelper(Context context) {
		this.context = context;
	}
}
