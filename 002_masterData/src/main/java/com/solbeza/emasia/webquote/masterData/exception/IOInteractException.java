/*
 * Runtime exception that carries an error code and its cause, passing both to
 * WebQuoteRuntimeException.
 */
package com.solbeza.emasia.webquote.masterData.exception;

import com.solbeza.emasia.webquote.exception.WebQuoteRuntimeException;

public class IOInteractException extends WebQuoteRuntimeException {

	private static final long serialVersionUID = 1L;

	public IOInteractException(String errorCode, Exception causedBy) {
		super(errorCode, causedBy);
	}

}
