/*
 * Gives every cell the same wrap-text style, created on the first call and then reused, so
 * formatting many cells does not add a new style per cell.
 */
package com.solbeza.emasia.webquote.poi;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The catalog page's cell format: text that wraps, so the price break lines show one under another.
 */
public class CataLogPageExcelReportFormat {

	private CellStyle style;

	public void format(Workbook workbook, Cell cell) {
		if (style == null) {
			style = workbook.createCellStyle();
			style.setWrapText(true);
		}
		cell.setCellStyle(style);
	}
}
