/*
 * Two outcomes for an uploaded row whose effective date key is checked.
 */
package com.solbeza.emasia.webquote.commodity.constant;

/**
 * What an uploaded pricer row does with its quotation effective date key: insert a new pricer or
 * update the one that has the key.
 */
public enum QED_CHECK_STATE {
	INSERT, UPDATE;

	/**
	 * Returns the constant's name, "INSERT" or "UPDATE", for callers that use getter syntax.
	 */
	public String getName() {
		return name();
	}
}
