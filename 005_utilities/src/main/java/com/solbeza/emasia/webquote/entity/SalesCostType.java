/*
 * Two sales cost types, with a lookup from a string name.
 */
package com.solbeza.emasia.webquote.entity;

/**
 * The type of a sales cost pricer, written to SAP by its name.
 */
public enum SalesCostType {
	ZINC, ZINM;

	/** The type with the given name (case ignored, trimmed), or null when there is none. */
	public static SalesCostType GetSCTypeByStr(String str) {
		for (SalesCostType type : values()) {
			// A null str skips every constant and the method ends at null, while " zinm " is
			// trimmed and matches ZINM.
			if (str != null && type.name().equalsIgnoreCase(str.trim())) {
				return type;
			}
		}
		return null;
	}
}
