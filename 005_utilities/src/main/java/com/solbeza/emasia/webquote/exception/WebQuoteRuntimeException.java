/*
 * The no-argument form leaves the message null, and MessageFormatorUtil then falls back to the
 * exception's toString.
 */
package com.solbeza.emasia.webquote.exception;

/**
 * Unchecked exception that carries an error code or message and the exception that caused it.
 */
public class WebQuoteRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WebQuoteRuntimeException() {
		super();
	}

	public WebQuoteRuntimeException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
