/*
 * Collects fixed text, limits and flag values under one class with no behaviour of its own. The
 * integers and strings are compile-time constants, so callers keep the old value until they are
 * recompiled. The three sales cost flag strings pair with the checks in
 * PISearchBean.getSalesCostFlag, which compares against its own copies of "Yes" and "No".
 */
package com.solbeza.emasia.webquote.commodity.constant;

public class PricerConstant {
	public final static String A_COST_INDICATOR = "A-Book Cost";

	public final static String PRICER_TEMPLATE_NAME = "new pricer template.xlsx";
	public final static int COLUMN_OF_LENGTH = 71;
	public final static int STRING_MAX_LENGTH = 4000;
	public final static int PRICER_TEMPLATE_HEADER_ROW_NUMBER  = 7;
	public final static String XML_ENCODING = "UTF-8";
	public final static int NUMBER_OF_ALLOW_MAX_UPLOAD  = 20000;
	public final static String SELECT_FILE_MSG = "Please select an file.";
	public final static String SELECT_EXECL_FILE_MSG = "please select an excel file.";
	public final static String VALIDATE_FORMAT_MSG ="Please select an excel file in correct format.";
	public final static String UPLOAD_SUCCESS_MSG = " upload success";
	public final static String UPLOAD_ERROR_MSG = " upload error";
	public final static String ACTION_VARIFY_MSG = "only have one action and one pricer type!";
	public final static int BATCH_SIZE = 300;
	public final static String MARK_PROCESSED_UPLOAD_FILE = "processed";
	
	public final static String COMMONPARTKEY = "_";
	/**
	 * These match PISearchBean.SALES_COST_YES and SALES_COST_NO exactly and case-sensitively, so
	 * changing one set without the other makes getSalesCostFlag return null for values it used to
	 * map to true or false.
	 */
	public static final String SALES_COST_FLAG_YES = "Yes";
	public static final String SALES_COST_FLAG_NO = "No";
	/**
	 * PISearchBean.getSalesCostFlag has no branch for "ALL", so passing this value as
	 * salesCostPart yields a null flag.
	 */
	public static final String SALES_COST_FLAG_ALL = "ALL";
}
