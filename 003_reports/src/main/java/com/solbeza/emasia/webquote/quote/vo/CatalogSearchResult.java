/*
 * A serializable catalog search row whose three fields carry ExcelAlias annotations, each giving a
 * column name and a cell number.
 */
package com.solbeza.emasia.webquote.quote.vo;

import com.solbeza.emasia.webquote.utilities.bean.ExcelAlias;

import java.io.Serializable;

/**
 * One row of a catalog search as the screen shows it.
 */
public class CatalogSearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The cellNum values place MFR, Part Number and Price in cells 1, 2 and 3 in that order.
	 */
	@ExcelAlias(name = "MFR", cellNum = "1")
	private String mfr;
	@ExcelAlias(name = "Part Number", cellNum = "2")
	private String fullMfrPartNumber;
	@ExcelAlias(name = "Price", cellNum = "3")
	private Double price;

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

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
