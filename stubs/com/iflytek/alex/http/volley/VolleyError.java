/*
 * Stand-in for the maker's HTTP library's request error (com.iflytek.alex.http.volley.VolleyError).
 */
package com.iflytek.alex.http.volley;

public class VolleyError extends Exception {
	private static final long serialVersionUID = 1L;

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
