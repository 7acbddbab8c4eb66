/*
 * Two BMT flags, each pairing a two-character code with its display text, read through code() and
 * description().
 */
package com.solbeza.emasia.webquote.constants;

/**
 * BMT flags with their code and description (QuoteUtil.getflagCodeByDesc).
 */
public enum BmtFlagEnum {
	BMT_QUOTED("01", "BMT Quoted"), BMT_IN_TRANSIT("02", "BMT In Transit");

	private final String code;
	private final String description;

	private BmtFlagEnum(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String code() {
		return code;
	}

	public String description() {
		return description;
	}
}
