/*
 * Declares the upload limit, header row count, column count and workbook names for the shopping
 * cart templates as compile-time constants.
 */
package com.solbeza.emasia.webquote.commodity.constant;

public class ShoppingCartConstant {
	public final static int NUMBER_OF_ALLOW_MAX_UPLOAD  = 300;
	public final static int TEMPLATE_HEADER_ROW_NUMBER  = 1;
	public final static String TEMPLATE_NAME="ShoppingCart.xlsx";
	public final static int TEMPLATE_COLUMNS= 14;
	public final static String SUBMIT_RESULT_TEMPLATE_NAME="ShoppingCartSubmission.xlsx";
	public final static int SUBMIT_RESULT_TEMPLATE_HEADER_ROW_NUMBER  = 1;
	
}
