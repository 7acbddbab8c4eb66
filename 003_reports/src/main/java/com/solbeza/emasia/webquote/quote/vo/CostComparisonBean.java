/*
 * A serializable cost comparison line, filled by CostExtractSB's comparison search, holding the
 * manufacturer, part number, cost indicator and pricer type as strings. Each field carries a
 * CostExtractionExcelAlias annotation giving its column name, its cell from 1 to 4, a mandatory
 * flag of N and a field length.
 */
package com.solbeza.emasia.webquote.quote.vo;

import com.solbeza.emasia.webquote.utilities.bean.CostExtractionExcelAlias;

import java.io.Serializable;

/**
 * One line of the cost comparison: a pricer of the searched business unit and manufacturer.
 */
public class CostComparisonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@CostExtractionExcelAlias(name = "MFR", cellNum = "1", mandatory = "N", fieldLength = "100")
	private String mfr;
	@CostExtractionExcelAlias(name = "Part Number", cellNum = "2", mandatory = "N", fieldLength = "100")
	private String partNumber;
	@CostExtractionExcelAlias(name = "Cost Indicator", cellNum = "3", mandatory = "N", fieldLength = "50")
	private String costIndicator;
	/**
	 * Holds the simple class name of the pricer, so its values are subclass names rather than
	 * codes.
	 */
	@CostExtractionExcelAlias(name = "Pricer Type", cellNum = "4", mandatory = "N", fieldLength = "50")
	private String pricerType;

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

	public String getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(String costIndicator) {
		this.costIndicator = costIndicator;
	}

	public String getPricerType() {
		return pricerType;
	}

	public void setPricerType(String pricerType) {
		this.pricerType = pricerType;
	}
}
