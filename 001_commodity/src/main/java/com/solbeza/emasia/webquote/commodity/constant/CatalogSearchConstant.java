/*
 * Holds fixed integers and workbook file names for the two catalog search templates as public
 * static final constants. Because these are compile-time constants, classes that read them copy
 * the values in, so any class that uses them must be recompiled after a change.
 */
package com.solbeza.emasia.webquote.commodity.constant;

public class CatalogSearchConstant {
	public final static int SEARCH_NUMBER_OF_ALLOW_MAX_UPLOAD  = 100;
	public final static int SEARCH_TEMPLATE_HEADER_ROW_NUMBER  = 1;
	public final static String SEARCH_TEMPLATE_NAME = "CatalogSearchStep1.xlsx";
	public final static int SEARCH_TEMPLATE_COLUMNS= 5;
	
	public final static int CATALOG_SEARCH_TEMPLATE_HEADER_ROW_NUMBER  = 1;
	public final static String RESULT_TEMPLATE_NAME = "CatalogSearchStep2.xlsx";
	public final static int CATALOG_RESULT_TEMPLATE_HEADER_ROW_NUMBER  = 1;
	public final static int CATALOG_RESULT_MAX_RESULTS = 20;
	
	
	
}
