/*
 * Contract for an account platform that can be bound: start a bind or unbind with a completion
 * listener, report bound state, and expose the id, name and icon.
 */
package com.iflytek.dapian.app.activity.user.bind;

import android.os.Bundle;

public interface BindablePlatform {
	public abstract void bind(final BindListener listener, final Bundle extras);

	public abstract void unbind(final BindListener listener);

	public abstract boolean isBound();
	
	public abstract String getPlatformId();
	
	public abstract String getName();
	
	public abstract int getIconRes();
}
