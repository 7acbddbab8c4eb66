/*
 * Carries nothing besides its message; there is no cause or data to attach.
 */
package com.solbeza.emasia.webquote.exception;

/**
 * Checked application exception whose message is an error code such as "wq.error.50000".
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String errorCode) {
		super(errorCode);
	}
}
