/*
 * Produces the part master offline report. It counts the materials matching PartMasterCriteria,
 * fetches them in pages of 30000, converts each page with the criteria's region into report rows,
 * and appends them to a streaming workbook opened from the report template. The finished workbook
 * is written to the configured offline report directory, and the user is emailed its download link
 * through the inherited sendOfflineEmail. The criteria object carries the paging window and is
 * updated before every query.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.quote.vo.PartMasterCriteria;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportConvertor;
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
 * Session Bean implementation class PartMasterOffLineReport
 */
@Stateless
@Remote(OffLineRemote.class)
public class PartMasterOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(PartMasterOffLineReport.class.getName());

	@EJB
	ExcelReportSB excelReportSB;

	@EJB
	private transient UserSB userSb;

	@EJB
	private transient MaterialSB materialSB;

	@EJB
	private SysConfigSB sysConfigSB;

	public PartMasterOffLineReport() {
		super();
	}

	@Override
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		List<Material> resultList = null;
		SXSSFWorkbook workbook = null;

		try {
			int pageSize = 30000;
			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
			PartMasterCriteria criteria = (PartMasterCriteria) param.getCriteriaBean();
			// This count fixes how many rows are requested; the paging below never asks past it.
			int totalRecords = materialSB.partMasterEnquiryCount(criteria);
			LOG.info("search result count:" + totalRecords);
			// For 70000 records, count is 2 and the loop makes three passes with end 30000, 30000
			// and 10000. With exactly 60000 records the third pass gets end 0.
			int count = totalRecords / pageSize;
			LOG.info("count:" + count);

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);
			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx",
					param.getReportName());
			workbook = ExcelGenerator.generateExcelTemplate(excelReport, param.getReportName(), templatePath);

			for (int i = 0; i <= count; i++) {
				criteria.setStart(i * pageSize);
				// end holds the row count for this page, capped at what remains of the total.
				if (pageSize > (totalRecords - (i * pageSize))) {
					criteria.setEnd(totalRecords - (i * pageSize));
				} else {
					criteria.setEnd(pageSize);
				}

				resultList = new ArrayList<Material>();
				resultList = materialSB.partMasterEnquiry(criteria, false);

				// The conversion is given the criteria's region along with the page of materials.
				List newList = ReportConvertor.convertPartMasterForQC(resultList, criteria.getRegion());
				workbook = ExcelGenerator.generateExcelFile(workbook, newList, excelReport);
				// Clearing each page releases the Material list before the next query runs.
				resultList.clear();
				resultList = null;
			}

			// make the excel import into the web server path
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
			// send email information with URL;
			sendOfflineEmail(user, newfileName);
		} catch (Exception e) {
			LOG.log(Level.WARNING, "Exception PartMaster sendOffLineReport : " + e.getMessage(), e);
			e.printStackTrace();
			// Rethrown after logging so the caller sees the failure; the file output and email
			// steps are skipped.
			throw e;

		} finally {
			if (workbook != null) {
				// Disposing in finally removes the streaming workbook's temporary files on both
				// success and failure. The workbook is null only if setup failed before the
				// template was opened.
				workbook.dispose();
			}
			if (resultList != null) {
				resultList.clear();
				resultList = null;
			}
		}

	}

}
