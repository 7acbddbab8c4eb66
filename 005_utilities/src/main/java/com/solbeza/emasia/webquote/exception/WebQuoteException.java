/*
 * One constructor pairs an error code with message arguments. The other wraps a cause; Throwable
 * then takes the cause's toString as the message, and getData returns null.
 */
package com.solbeza.emasia.webquote.exception;

/**
 * Checked exception that carries an error code (its message) and the data that fills the code's
 * message, or the exception that caused it.
 */
public class WebQuoteException extends Exception {

	private static final long serialVersionUID = 1L;

	private Object[] data;

	public WebQuoteException(String errorCode, Object[] data) {
		super(errorCode);
		this.data = data;
	}

	public WebQuoteException(Throwable cause) {
		super(cause);
	}

	public Object[] getData() {
		return data;
	}
}
