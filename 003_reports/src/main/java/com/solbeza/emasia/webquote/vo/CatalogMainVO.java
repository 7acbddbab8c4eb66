/*
 * Serializable catalog line whose fields ReportConvertor reads for the catalog main report. Markup
 * is stripped from the text fields, while mpq is copied unchanged.
 */
package com.solbeza.emasia.webquote.vo;

import java.io.Serializable;

/**
 * One catalog line: a program pricer with its price breaks as text.
 */
public class CatalogMainVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mfr;
	private String fullMfrPartNumber;
	private String costIndicator;
	/**
	 * An Integer, so a missing MPQ stays null in the report row.
	 */
	private Integer mpq;
	/**
	 * The price breaks as one text value, which may contain markup; ReportConvertor turns br tags
	 * into newlines and drops all other tags.
	 */
	private String priceBreaks;

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public String getFullMfrPartNumber() {
		return fullMfrPartNumber;
	}

	public void setFullMfrPartNumber(String fullMfrPartNumber) {
		this.fullMfrPartNumber = fullMfrPartNumber;
	}

	public String getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(String costIndicator) {
		this.costIndicator = costIndicator;
	}

	public Integer getMpq() {
		return mpq;
	}

	public void setMpq(Integer mpq) {
		this.mpq = mpq;
	}

	public String getPriceBreaks() {
		return priceBreaks;
	}

	public void setPriceBreaks(String priceBreaks) {
		this.priceBreaks = priceBreaks;
	}
}
