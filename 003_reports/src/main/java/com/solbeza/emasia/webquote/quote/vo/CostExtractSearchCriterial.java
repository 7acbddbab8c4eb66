/*
 * Serves twice: as the cost extraction search criteria, where CostExtractSB reads bizUnit and mfr,
 * and as a result row of searchCostInformation, where all four fields are set from a pricer. Only
 * the three row fields carry CostExtractionExcelAlias annotations; bizUnit has none.
 */
package com.solbeza.emasia.webquote.quote.vo;

import com.solbeza.emasia.webquote.utilities.bean.CostExtractionExcelAlias;

import java.io.Serializable;

/**
 * Cost extraction: the search criteria (business unit, manufacturer) and, as result rows, the pricers found.
 */
public class CostExtractSearchCriterial implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Matched by equality against the business unit name in CostExtractSB's queries.
	 */
	private String bizUnit;
	@CostExtractionExcelAlias(name = "MFR", cellNum = "1", mandatory = "N", fieldLength = "100")
	private String mfr;
	@CostExtractionExcelAlias(name = "Part Number", cellNum = "2", mandatory = "N", fieldLength = "100")
	private String partNumber;
	@CostExtractionExcelAlias(name = "Cost Indicator", cellNum = "3", mandatory = "N", fieldLength = "50")
	private String costIndicator;

	public String getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(String bizUnit) {
		this.bizUnit = bizUnit;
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

	public String getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(String costIndicator) {
		this.costIndicator = costIndicator;
	}
}
