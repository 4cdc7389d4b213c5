/*
 * Holds one emoticon's name, code and local path, as read from assets.
 */
package com.iflytek.dapian.app.face;

public final class FaceItem {

	public String name;
	public String code;
	public String localPath;

}
