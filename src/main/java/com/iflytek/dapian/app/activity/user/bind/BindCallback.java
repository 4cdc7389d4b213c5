/*
 * Callback a bind platform reports to as a login attempt starts, fails or succeeds.
 */
package com.iflytek.dapian.app.activity.user.bind;

public interface BindCallback {
	void onStart();

	void onFailure();

	void onSuccess();
}
