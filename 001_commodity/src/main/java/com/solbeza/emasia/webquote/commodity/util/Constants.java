/*
 * Shared constants for the commodity utilities: Excel extensions, yes/no text, request parameter
 * names, number formats and quote search keys. DEFAULT_INTEGER_VALUE (-999999) marks a missing
 * number: StringUtils parsers return it for null or empty text, and CaculationLogicUtils treats it
 * as "not given" for MOQ, MPQ, MOV and cost.
 */
package com.solbeza.emasia.webquote.commodity.util;

import java.text.DecimalFormat;

public class Constants {
	public static final String EXCEL_EXTENTION_XLS = "xls";
	public static final String EXCEL_EXTENTION_XLSX = "xlsx";
	
	//CHECK BOX
	public static final String YES = "YES";
	public static final String NO = "NO";
	
	//PARAMETER lOOKUP
	public static final String PARA_MFR = "mfr";
	public static final String PARA_PRODUCT_GROUP = "productgroup";
	public static final String PARA_PROGRAM = "programtype";
	public static final String PARA_MFR_CG = "mfrCg";
	public static final String PARA_PRODUCT_GROUP_CG = "prodgroupCg";
	public static final String PARA_PROGRAM_CG = "programCg";
		
	//CALCULATION LOGIC
	public static final int DEFAULT_INTEGER_VALUE = -999999;
	/**
	 * Float counterpart of the -999999 missing-value marker.
	 */
	public static final float DEFAULT_FLOAT_VALUE = -999999;

	// NUMBER FORMAT
	public static final DecimalFormat THOUSAND_FORMAT = new DecimalFormat("###,###");
	/**
	 * Appended by CaculationLogicUtils.generatePMOQ to non-Exact quantities, so a quantity of 500
	 * is shown as "500+".
	 */
	public static final String PLUS_SIGN = "+";
	public static final String MINUS_SIGN = "-";
	public static final String CALL_FOR_SQ = "Call for Special Quote";

	// QUOTE SEARCH PARAMETER
	public static final String PARA_FULL_MFR_PART = "fmp";
	public static final String PARA_SEARCH_TYPE_PART = "mfrpart";
	public static final String PARA_SEARCH_TYPE_MFR = "mfr";
	public static final String PARA_SEARCH_CONTENT = "searchcontent";
	public static final String PARA_SEARCH_CONTENT2 = "searchcontent2";
	public static final String PARA_SEARCH_TYPE_BOTH = "both";

	// QUOTE SESSION STORAGE SPACE
	public static final String SESSION_STORE_TARGET_MAP = "TARGET_MAP";




}
