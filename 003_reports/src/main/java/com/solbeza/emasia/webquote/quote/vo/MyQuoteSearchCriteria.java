/*
 * Serializable holder of the quote item search parameters that MyQuoteSearchSB and QuoteSB read.
 */
package com.solbeza.emasia.webquote.quote.vo;

import java.io.Serializable;
import java.util.List;

/**
 * My Quote / working platform search: quote items of a business unit, optionally of some stages; start and end page the result (end is a row count).
 */
public class MyQuoteSearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizUnit;
	/**
	 * A null or empty list means no stage filter.
	 */
	private List<String> stage;
	/**
	 * Zero-based offset of the first row returned.
	 */
	private int start;
	/**
	 * A row count used as the page size, not an end index; negative values return no rows.
	 */
	private int end;

	public String getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(String bizUnit) {
		this.bizUnit = bizUnit;
	}

	public List<String> getStage() {
		return stage;
	}

	public void setStage(List<String> stage) {
		this.stage = stage;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
