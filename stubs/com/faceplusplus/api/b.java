/*
 * Stand-in for the Face++ offline SDK's face result (obfuscated com.faceplusplus.api.b):
 * the face box as fractions (0-1) of the bitmap's width and height.
 */
package com.faceplusplus.api;

public class b {
	/** Left. */
	public float b;
	/** Top. */
	public float c;
	/** Right. */
	public float d;
	/** Bottom. */
	public float e;
}
