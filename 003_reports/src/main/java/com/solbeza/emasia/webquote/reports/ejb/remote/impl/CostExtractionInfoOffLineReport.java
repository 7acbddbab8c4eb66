/*
 * Builds the cost extraction offline report as a streaming Excel workbook and emails the user a
 * download link. sendOffLineReport first loads the user, the report definition and the search
 * criteria, and opens the template. It then pages through the cost search results and hands each
 * page to generateExcelFileForHasAnotationBean. That method writes one row per bean by calling the
 * getters of fields marked with CostExtractionExcelAlias, in column order. After the last page the
 * workbook is written under the offline report path, and the inherited sendOfflineEmail sends the
 * link; the finally block disposes the workbook whenever it was created.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.CostExtractSB;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.quote.vo.CostExtractSearchCriterial;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.bean.CostExtractionExcelAlias;
import com.solbeza.emasia.webquote.utilities.bean.ExcelAliasBean;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Session Bean implementation class CostExtractionInfoOffLineReport
 */
@Stateless
@Remote(OffLineRemote.class)
public class CostExtractionInfoOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders alias beans by ascending cellNum so columns are written left to right.
	 */
	static class ExcelAliasComparator implements Comparator<ExcelAliasBean> {

		@Override
		public int compare(ExcelAliasBean f1, ExcelAliasBean f2) {

			if (f1.getCellNum().intValue() > f2.getCellNum().intValue()) {
				return 1;
			} else if (f1.getCellNum() == f2.getCellNum()) {
				return 0;
			} else {
				return -1;
			}

		}
	}

	private static final Logger LOG = Logger.getLogger(CostExtractionInfoOffLineReport.class.getName());

	@EJB
	ExcelReportSB excelReportSB;

	@EJB
	private transient UserSB userSb;

	@EJB
	private transient MaterialSB materialSB;

	@EJB
	private transient CostExtractSB costExtractSB;
	@EJB
	private SysConfigSB sysConfigSB;

	public CostExtractionInfoOffLineReport() {
		super();
	}

	@Override
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		LOG.info("Call sendOffLineReport begin ," + "param ::" + param.toString());
		List<CostExtractSearchCriterial> resultList = null;
		long start = System.currentTimeMillis();
		SXSSFWorkbook workbook = null;
		try {
			// Rows fetched per query; the loop below keeps asking until a page comes back short.
			int pageSize = 30000;

			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
			CostExtractSearchCriterial criteria = (CostExtractSearchCriterial) param.getCriteriaBean();

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);

			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);

			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx",
					param.getReportName());

			workbook = ExcelGenerator.generateExcelTemplate(excelReport, param.getReportName(),
					templatePath);
			boolean needContinueFind = true;
			int i = 0;
			// Stops after the first page with fewer than pageSize rows. For 65000 matches the
			// offsets are 0, 30000 and 60000, and the third page of 5000 rows ends the loop. If
			// the total is an exact multiple of pageSize, one extra query returns an empty page
			// that writes nothing.
			while (needContinueFind) {
				resultList = costExtractSB.searchCostInformation(criteria, true, i * pageSize, pageSize);
				needContinueFind = resultList.size() >= pageSize;

				workbook = generateExcelFileForHasAnotationBean(workbook, resultList);
				// The page is cleared before the next query so only one page of result beans is
				// held at a time.
				resultList.clear();
				resultList = null;
				i++;
			}

			// The file name comes from ReportsUtil and is joined to the configured offline report
			// directory; the email refers to the same name.
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);

			sendOfflineEmail(user, newfileName);

			LOG.info("Processed time: " + (System.currentTimeMillis() - start));
			LOG.info("Call sendOffLineReport end " + param.toString());

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Exception Cost Extraction Info sendOffLineReport : " + e.getMessage(), e);
			// Rethrown after logging so the caller sees the failure; no email is sent in that
			// case.
			throw e;

		} finally {
			if (resultList != null) {
				resultList.clear();
				resultList = null;
			}
			if (workbook != null) {
				// dispose removes the temporary files the streaming workbook keeps on disk.
				workbook.dispose();
			}

		}
	}

	/**
	 * 
	 * Do the excel generation for the List if the AnotationBean does exist.
	 * 
	 * @param workbook
	 * @param resultList
	 * @return
	 * @throws WebQuoteException
	 */
	public static SXSSFWorkbook generateExcelFileForHasAnotationBean(SXSSFWorkbook workbook, List resultList)
			throws WebQuoteException {

		// Rows go onto the first sheet, below whatever the template or earlier pages already
		// placed there.
		SXSSFSheet sh = workbook.getSheetAt(0);
		Object bean = null;
		// Column definitions are read again by reflection on every call, which means once per
		// page.
		List<ExcelAliasBean> excelAliasBeans = getPricerExcelAliasAnnotation(CostExtractSearchCriterial.class);
		if (resultList != null && resultList.size() > 0) {
			for (int idx = 0; idx < resultList.size(); idx++) {
				int lastRowIndex = sh.getLastRowNum();
				bean = resultList.get(idx);
				// Appending at getLastRowNum() + 1 lets each call continue where the previous page
				// stopped.
				Row row = sh.createRow(lastRowIndex + 1); // index for row
				Cell cell = null;
				String value = null;

				Object tempVal = null;
				DateFormat format = new SimpleDateFormat("dd/MM/yyyy");

				for (ExcelAliasBean excelAliasBean : excelAliasBeans) {
					// cellNum is one-based in the annotation, so a cellNum of 3 writes to POI
					// column index 2.
					cell = row.createCell(excelAliasBean.getCellNum() - 1);
					cell.setCellType(Cell.CELL_TYPE_STRING);
					if (cell != null) {
						String fieldName = excelAliasBean.getFieldName();

						try {

							// The getter name is built from the field name: field partNumber calls
							// getPartNumber(). The bean's class must have such a public
							// no-argument method.
							Method met = bean.getClass().getMethod("get" + fieldName.substring(0, 1).toUpperCase()
									+ fieldName.substring(1));
							tempVal = met.invoke(bean);
							// Dates become dd/MM/yyyy text, null becomes an empty string, and
							// anything else goes through String.valueOf, so every value written is
							// a string.
							if (tempVal instanceof Date) {
								value = format.format(tempVal);
							} else if (tempVal != null) {
								value = String.valueOf(tempVal);
							} else {
								value = "";
							}

							cell.setCellValue(value);

						} catch (Exception e) {
							// A failing getter only leaves that one cell without a value; the
							// remaining columns and rows are still written.
							LOG.log(Level.SEVERE, "Exception occurred for att: " + bean + ", Exception message: "
									+ e.getMessage(), e);
						}
					} // end if

				} // end for

			} // end for

			return workbook;
		}

		return workbook;
	}

	/**
	 * get all field annotation with pricing alias
	 * 
	 * @param beanClass
	 * @return
	 */
	public static List<ExcelAliasBean> getPricerExcelAliasAnnotation(Class<?> beanClass) {
		// Only fields declared on beanClass itself are scanned, not inherited ones, and a field
		// without the annotation yields no column.
		List<ExcelAliasBean> aliasBeans = new ArrayList<ExcelAliasBean>();
		Field[] fields = beanClass.getDeclaredFields();
		CostExtractionExcelAlias annontation;
		for (Field f : fields) {
			f.setAccessible(true);
			annontation = f.getAnnotation(CostExtractionExcelAlias.class);
			if (annontation != null) {
				ExcelAliasBean bean = new ExcelAliasBean();

				bean.setAliasName(annontation.name());
				bean.setCellNum(annontation.cellNum());
				bean.setFieldName(f.getName());
				bean.setFieldLength(annontation.fieldLength());
				aliasBeans.add(bean);
			}
		}
		// Sorting makes the returned list follow cellNum order regardless of the order in which
		// fields are declared.
		Collections.sort(aliasBeans, new ExcelAliasComparator());
		return aliasBeans;
	}
}
