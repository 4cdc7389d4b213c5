/*
 * Single hook run after a bind or unbind succeeds, so the caller can refresh its view of the bound
 * platforms.
 */
package com.iflytek.dapian.app.activity.user.bind;

public interface BindListener {
	public abstract void onFinished();
}
