/*
 * Stand-in for the Umeng social SDK's exception (com.umeng.socialize.exception.SocialException).
 */
package com.umeng.socialize.exception;

public class SocialException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SocialException(String message) {
		super(message);
	}
}
