/*
 * String constants: three keys whose values equal their own names, separator characters, and names
 * prefixed MYQUOTE.
 */
package com.solbeza.emasia.webquote.reports.constant;

public class ReportConstant
{
	public final static String TEMPLATE_PATH = "TEMPLATE_PATH";
	public final static String OFFLINE_REPORT_PATH = "OFFLINE_REPORT_PATH";
	public final static String WEBQUOTE2_DOMAIN = "WEBQUOTE2_DOMAIN";
	
	/**
	 * Single-character separators kept as String values rather than char, so they join other
	 * strings by plain concatenation.
	 */
	public final static String UNDERLINE_SIGN = "_";
	public final static String DOT_SIGN = ".";
	public final static String HYPHEN_SIGN = "-";
	public static final String MYQUOTE_MM = "MYQUOTE_MM";
	public static final String MYQUOTE_QC = "MYQUOTE_QC";
	public static final String MYQUOTE_SALE = "MYQUOTE_SALE";
	public static final String MYQUOTE_CS = "MYQUOTE_CS";
	public static final String MYQUOTE_PM = "MYQUOTE_PM";
	public static final String MYQUOTE_BMT = "MYQUOTE_BMT";
	
	
}
