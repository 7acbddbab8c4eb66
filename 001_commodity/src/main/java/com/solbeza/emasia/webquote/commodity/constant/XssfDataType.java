/*
 * Declares six enum constants with no fields; their declaration order fixes ordinal() and values()
 * order.
 */
package com.solbeza.emasia.webquote.commodity.constant;

public enum XssfDataType {
			BOOL,
			ERROR,
			FORMULA,
			INLINESTR,
			SSTINDEX,
			NUMBER
}
