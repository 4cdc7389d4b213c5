/*
 * Declares one method that returns an int view id.
 */
package com.iflytek.dapian.app.adapter;

public interface ViewIdProvider {

	public int getViewId();
	
}
