/*
 * Checked exception whose getMessage returns its own replaceable field. Wrapping a cause copies
 * just the cause's message, not Throwable's usual class name plus message. The no-argument
 * constructor leaves the message null.
 */
package com.solbeza.emasia.webquote.masterData.exception;

/**
 * Checked exception of the master data jobs; its message can be replaced after creation.
 */
public class CheckedException extends Exception {

	private static final long serialVersionUID = 1L;

	private String message;

	public CheckedException() {
		super();
	}

	public CheckedException(String message) {
		super(message);
		this.message = message;
	}

	public CheckedException(Throwable cause) {
		super(cause);
		this.message = cause == null ? null : cause.getMessage();
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
