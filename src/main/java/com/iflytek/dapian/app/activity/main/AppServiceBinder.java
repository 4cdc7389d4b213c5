/*
 * Binder that holds an AppService reference, which same-package code reads through its field.
 */
package com.iflytek.dapian.app.activity.main;

import android.os.Binder;

public final class AppServiceBinder extends Binder {
	final AppService service;

	public AppServiceBinder(AppService service) {
		this.service = service;
	}
}
