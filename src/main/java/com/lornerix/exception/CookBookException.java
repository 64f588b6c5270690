/*
 * Checked exception that can carry a message, a cause or both, and that also holds four string
 * status codes.
 */
package com.lornerix.exception;

public class CookBookException extends Exception {
	private static final long serialVersionUID = 1L;

	public CookBookException() {

	}

	public CookBookException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CookBookException(String detailMessage) {
		super(detailMessage);
	}

	public CookBookException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * These codes are Strings, not ints, so compare them with equals; they run consecutively from
	 * 1001 to 1004.
	 */
	public static final String LINK_FAIL = "1001";
	public static final String OFFLIINE_FAIL = "1002";
	public static final String CONNECTING = "1003";
	public static final String SOCKET_LINK_FAIL = "1004";
}
