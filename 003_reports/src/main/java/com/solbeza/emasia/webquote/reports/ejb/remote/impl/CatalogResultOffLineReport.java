/*
 * Writes an already fetched list of CatalogSearchResult rows to an Excel file and mails it to the
 * requesting user. sendOffLineReport runs no search of its own: the rows arrive as the parameter's
 * criteria bean and are appended to the template workbook in one call. The file is then saved
 * under the configured offline report path and mailed. In finally the workbook is disposed and the
 * list is cleared.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.CatalogSearchSB;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.quote.vo.CatalogSearchResult;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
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
public class CatalogResultOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(CatalogResultOffLineReport.class.getName());
	
	@EJB
	ExcelReportSB excelReportSB;
	
	@EJB
	private transient UserSB userSb;
	
	@EJB
	private transient MaterialSB materialSB;
	@EJB
	private transient CatalogSearchSB catalogSearchSB; 
	
	@EJB
	private SysConfigSB sysConfigSB;
 


	@Override
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		List<CatalogSearchResult> resultList = null;
		SXSSFWorkbook workbook = null;
		try {
			int pageSize = 30000;
			// The user gives the employee id for the file name and is the mail recipient.
			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
 
  
			
			// A criteria bean that is not a List makes the cast throw ClassCastException, and the
			// export continues with an empty list; element types are not checked here, so a List
			// holding other objects passes.
			try{
				resultList = (List<CatalogSearchResult>) param.getCriteriaBean();
			}catch(Exception e){
				
				LOG.info("search result count convert exception:" + e.getMessage());
				resultList = new ArrayList<CatalogSearchResult>();
			}

			int totalRecords = resultList.size();

			LOG.info("search result count:" + totalRecords);

			int count = totalRecords / pageSize;

			LOG.info("count:" + count);

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);
			
			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx","");
			workbook = ExcelGenerator.generateExcelTemplate(excelReport,param.getReportName(), templatePath);
			// All rows are appended in a single call, with no paging.
			workbook = ExcelGenerator.generateExcelFile(workbook, resultList, excelReport);
 
			// The file is written before mailing, so the mail step is reached only after the save
			// succeeds.
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
			sendOfflineEmail(user, newfileName);
 
		} catch (Exception e) {
			// Logged with its stack trace and rethrown unchanged for the caller.
			LOG.log(Level.WARNING, "Exception PartMaster sendOffLineReport : " + e.getMessage(), e);
			throw e;
		}finally{
			// Disposal runs before the list is cleared, and both steps run on success and failure.
			if(workbook != null){
				workbook.dispose();
			}
			if(resultList != null){
				// The cast does not copy, so this empties the very list held as the parameter's
				// criteria bean.
				resultList.clear();
				resultList = null;
			}
		}
	}

}
