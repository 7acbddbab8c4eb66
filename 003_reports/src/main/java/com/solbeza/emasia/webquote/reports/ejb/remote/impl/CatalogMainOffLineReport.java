/*
 * Exports the QtyBreakPricer rows matching a PISearchBean to an Excel file and mails it to the
 * requesting user, fetching the rows in pages of 1000 rather than in one query. sendOffLineReport
 * counts the matches first, then moves the criteria's first-row offset and page size through the
 * result. Each page is turned into CatalogMainVO rows for the searched business unit, has its HTML
 * text removed, and is appended to one streaming workbook opened from the configured template. The
 * file is saved under the configured offline report path before the mail goes out, and once the
 * workbook exists it is disposed on both success and failure.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.commodity.dto.PISearchBean;
import com.solbeza.emasia.webquote.commodity.ejb.ProgramMaterialSB;
import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.QtyBreakPricer;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.helper.TransferHelper;
import com.solbeza.emasia.webquote.poi.CataLogPageExcelReportFormat;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportConvertor;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.vo.CatalogMainVO;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Builds the whole report file itself and mails it, using the e-mail
 * sending inherited from OffLineReport.
 */
@Stateless
@Remote(OffLineRemote.class)
public class CatalogMainOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(CatalogMainOffLineReport.class.getName());
	
	@EJB
	ExcelReportSB excelReportSB;
	
	@EJB
	private transient UserSB userSb;
	
	@EJB
	private transient ProgramMaterialSB programMaterialSB;
	
	@EJB
	private SysConfigSB sysConfigSB;
 


	@Override
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		List<QtyBreakPricer> resultList = null;
		SXSSFWorkbook workbook = null;
		try {
			// Rows per query, and also the step by which the first-row offset advances.
			int pageSize = 1000;
			
			// The user supplies the employee id used in the output file name and is the mail
			// recipient.
			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
 
			
			PISearchBean criteria = (PISearchBean) param.getCriteriaBean();

			// The count decides how many pages are requested, so it is taken with the same
			// criteria the page queries use.
			int totalRecords = programMaterialSB.searchQtyBreakPricerCount(criteria);

			LOG.info("search result count:" + totalRecords);

			// Integer division gives the number of full pages, and the loop runs count + 1 times
			// to cover the remainder: 2500 rows give count 2 and windows 0/1000, 1000/1000 and
			// 2000/500.
			int count = totalRecords / pageSize;

			LOG.info("count:" + count);

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);
			
			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx",param.getReportName());
			workbook = ExcelGenerator.generateExcelTemplate(excelReport,param.getReportName(), templatePath);
			
			
			// When the row total is an exact multiple of 1000, for example 2000, the final pass
			// computes a page size of 0, and the same happens on the single pass made for no rows.
			for (int i = 0; i <= count; i++) {
				// The criteria object is changed in place, so afterwards it holds the last window
				// rather than the caller's values.
				criteria.setFirstPage(i * pageSize);
				if (pageSize > (totalRecords - i * pageSize)) {
					criteria.setPageSize(totalRecords - i * pageSize);
				} else {
					criteria.setPageSize(pageSize);
				}
				 resultList = new ArrayList<QtyBreakPricer>();
				resultList = programMaterialSB.searchQtyBreakPricerByPage(criteria);
				
				List<CatalogMainVO> vos = TransferHelper.transferToCataLogMainVOList(resultList, criteria.getBizUnit());
				List newList = ReportConvertor.removeHtmlText(vos);
				// The returned workbook is reassigned, so the next page and the final output use
				// whatever instance the generator hands back.
				workbook = ExcelGenerator.generateExcelFile(workbook, newList, excelReport, new CataLogPageExcelReportFormat());
				// Clearing the page drops its entity references before the next query while the
				// workbook keeps growing.
				resultList.clear();
				resultList = null;
			}
 
			// Saved before mailing, so the mail step is reached only after the file has been
			// written.
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
			
			sendOfflineEmail(user, newfileName);
 
		} catch (Exception e) {
			// Logged with its stack trace and rethrown unchanged, so the caller still sees the
			// original failure.
			LOG.log(Level.WARNING, "Exception CatalogMaintenance sendOffLineReport : " + e.getMessage(), e);
			throw e;
		}finally{
			if(resultList != null){
				resultList.clear();
				resultList = null;
			}
			if(workbook != null){
				// SXSSFWorkbook.dispose deletes the temporary files behind flushed rows; doing it
				// in finally removes them after a failure too.
				workbook.dispose();
			}
		}
	}

}
