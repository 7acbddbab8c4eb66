/*
 * Turns any exception into one line of text and appends a WebQuoteException's data in
 * Arrays.toString form.
 */
package com.solbeza.emasia.webquote.utilities;

import com.solbeza.emasia.webquote.exception.WebQuoteException;

import java.util.Arrays;

public class MessageFormatorUtil {

	/**
	 * The exception's message (its error code) followed by the data that fills it, if any; an
	 * exception without a message gives its toString().
	 */
	public static String getParameterizedStringFromException(Exception e) {
		if (e.getMessage() == null) {
			return e.toString();
		}
		if (e instanceof WebQuoteException && ((WebQuoteException) e).getData() != null) {
			// Example: the code "wq.error.50000" with data {"Q1", 3} gives "wq.error.50000 [Q1,
			// 3]".
			return e.getMessage() + " " + Arrays.toString(((WebQuoteException) e).getData());
		}
		return e.getMessage();
	}
}
