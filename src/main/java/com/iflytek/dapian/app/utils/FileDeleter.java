package com.iflytek.dapian.app.utils;

import java.io.File;

/**
 * Deletes folders with everything in them.
 */
public final class FileDeleter {

	/**
	 * Deletes what dir holds, sub-folders included, and dir itself when deleteRoot is set. True
	 * when everything asked for is gone (a missing dir counts as done).
	 */
	public static boolean deleteDirectory(File dir, boolean deleteRoot) {
		if (dir == null || !dir.exists()) {
			return true;
		}
		boolean ok = true;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					ok &= deleteDirectory(child, true);
				} else {
					ok &= child.delete();
				}
			}
		}
		if (deleteRoot) {
			ok &= dir.delete();
		}
		return ok;
	}
}
