/*
 * Tracks whether external storage is mounted. The static mounted flag is read from the storage
 * state when the class loads. It is then set false on a media-unmounted broadcast and true when a
 * media scan starts.
 */
package com.iflytek.dapian.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.util.ArrayList;

public class SDCardManager extends BroadcastReceiver {

	public static boolean mounted = true;
	private static ArrayList<OnSDCardChangeListener> listeners = new ArrayList<SDCardManager.OnSDCardChangeListener>();

	/**
	 * Queries the storage state on every call, so it can differ from the cached mounted flag
	 * between broadcasts.
	 */
	public static boolean isMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private static void notifyListeners() {
		for (OnSDCardChangeListener listener : listeners) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only these two actions change the flag; other broadcasts delivered here leave it as it
		// was.
		if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			mounted = false;
			notifyListeners();
		} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			mounted = true;
			notifyListeners();
		}
	}

	static {
		mounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static interface OnSDCardChangeListener {
	}
}
