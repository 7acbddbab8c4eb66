/*
 * The report helpers run in order: generateExcelTemplate opens the template as a streaming
 * workbook, generateExcelFile appends rows to its first sheet, and outputExcelFile writes the
 * workbook to disk. Template rows are kept because new rows always start after the sheet's last
 * row.
 */
package com.solbeza.emasia.webquote.poi;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.utilities.bean.ExcelAlias;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes report rows below the header row of a report's template. A row is an Object[] (its cells in
 * order) or a bean whose @ExcelAlias fields name their cells.
 */
public class ExcelGenerator {

	/**
	 * A streaming workbook on the report's template: the file TEMPLATE_PATH/templateName.
	 */
	public static SXSSFWorkbook generateExcelTemplate(ExcelReport excelReport, String reportName, String templatePath) throws WebQuoteException {
		File file = new File(templatePath, excelReport.getTemplateName());
		if (!file.isFile()) {
			throw new WebQuoteException("wq.error.template", new Object[] { reportName, file.getPath() });
		}
		try {
			// The whole template is loaded into an XSSFWorkbook before the stream closes; the
			// streaming wrapper then handles only the rows added to it.
			InputStream in = new FileInputStream(file);
			try {
				return new SXSSFWorkbook(new XSSFWorkbook(in));
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
			throw new WebQuoteException(e);
		}
	}

	public static SXSSFWorkbook generateExcelFile(SXSSFWorkbook workbook, List<?> rows, ExcelReport excelReport) throws WebQuoteException {
		return generateExcelFile(workbook, rows, excelReport, null);
	}

	public static SXSSFWorkbook generateExcelFile(SXSSFWorkbook workbook, List<?> rows, ExcelReport excelReport, CataLogPageExcelReportFormat format)
			throws WebQuoteException {
		Sheet sheet = workbook.getSheetAt(0);
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		try {
			for (Object bean : rows) {
				// Each row goes after the current last row, so below a one-row header the first
				// data row is row 1.
				Row row = sheet.createRow(sheet.getLastRowNum() + 1);
				List<Object> values = values(bean);
				for (int i = 0; i < values.size(); i++) {
					Object v = values.get(i);
					Cell cell = row.createCell(i);
					if (v instanceof Number) {
						// Numbers become numeric cells, and dates become dd/MM/yyyy text rather
						// than date cells; anything else becomes String.valueOf text.
						cell.setCellValue(((Number) v).doubleValue());
					} else if (v != null) {
						cell.setCellValue(v instanceof Date ? df.format((Date) v) : String.valueOf(v));
					}
					// A null value leaves the cell blank, but the cell still exists and still gets
					// the format.
					if (format != null) {
						format.format(workbook, cell);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new WebQuoteException(e);
		}
		return workbook;
	}

	private static List<Object> values(Object bean) throws IllegalAccessException {
		List<Object> values = new ArrayList<Object>();
		if (bean instanceof Object[]) {
			for (Object v : (Object[]) bean) {
				values.add(v);
			}
			return values;
		}
		TreeMap<Integer, Field> cells = new TreeMap<Integer, Field>();
		// Only fields declared on the bean's own class are read, not inherited ones.
		for (Field f : bean.getClass().getDeclaredFields()) {
			ExcelAlias alias = f.getAnnotation(ExcelAlias.class);
			if (alias != null) {
				// cellNum only sets the order: cells fill 0, 1, 2 in turn, so cellNum 2 and 5 land
				// in columns 0 and 1, and a repeated cellNum keeps only one field.
				cells.put(Integer.valueOf(alias.cellNum()), f);
			}
		}
		for (Field f : cells.values()) {
			f.setAccessible(true);
			values.add(f.get(bean));
		}
		return values;
	}

	public static void outputExcelFile(SXSSFWorkbook workbook, String filePath) throws WebQuoteException {
		File file = new File(filePath);
		// The absolute path is used so that a bare file name still has a parent folder to create.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				workbook.write(out);
			} finally {
				out.close();
			}
		} catch (java.io.IOException e) {
			throw new WebQuoteException(e);
		}
	}
}
