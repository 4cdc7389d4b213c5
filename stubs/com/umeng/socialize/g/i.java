/*
 * Stand-in for the Umeng social SDK's log switch (obfuscated com.umeng.socialize.g.i).
 */
package com.umeng.socialize.g;

public class i {
	/** Debug logging on or off. */
	public static boolean a = true;
}
