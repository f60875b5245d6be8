/*
 * Checked exception with an optional detail message; it adds nothing else to Exception.
 */
package com.renvinix.hqt.common.exception;

public class HttpServiceErrorException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpServiceErrorException() {
		super();
	}

	public HttpServiceErrorException(String message) {
		super(message);
	}
}
