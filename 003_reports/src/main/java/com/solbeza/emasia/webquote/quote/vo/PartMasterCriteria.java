/*
 * Serializable holder of the parameters read by MaterialSB's part master count and page queries.
 */
package com.solbeza.emasia.webquote.quote.vo;

import java.io.Serializable;

/**
 * Part master enquiry: materials of a manufacturer and/or part number prefix; start and end page the result (end is a row count).
 */
public class PartMasterCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private String region;
	private String mfr;
	/**
	 * Treated as a prefix: MaterialSB appends % and matches with LIKE. A null value matches any
	 * part number.
	 */
	private String partNumber;
	/**
	 * Zero-based offset of the first row returned.
	 */
	private int start;
	/**
	 * The page size rather than an end index; it is clamped to zero when negative.
	 */
	private int end;

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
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
