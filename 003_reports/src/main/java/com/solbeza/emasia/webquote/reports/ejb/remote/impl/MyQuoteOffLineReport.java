/*
 * Produces the My Quote offline report. It counts the matching quote items, fetches them page by
 * page, converts each page to report rows and appends them to a streaming workbook built from the
 * report template. At the end it writes the file and emails the download link through the
 * inherited sendOfflineEmail. The report name in the parameter decides extra processing: the QC
 * and MM variants get balance unconsumed quantities filled in, and the CS and SALE variants go
 * through noFinishQuoteHandling. The criteria object is updated with each page's start and end
 * before every search.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.BalanceUnconsumedQtySB;
import com.solbeza.emasia.webquote.quote.ejb.MyQuoteSearchSB;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;
import com.solbeza.emasia.webquote.quote.vo.QuoteItemVo;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportConvertor;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.utilities.ejb.MailUtilsSB;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.jboss.ejb3.annotation.TransactionTimeout;

/**
 * Session Bean implementation class MyQuoteOffLineReport
 */
@Stateless
@Remote(OffLineRemote.class)
public class MyQuoteOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(MyQuoteOffLineReport.class.getName());

	@EJB
	MyQuoteSearchSB myQuoteSearchSB;

	@EJB
	BalanceUnconsumedQtySB balanceUnconsumedQtySB;
	@EJB
	ExcelReportSB excelReportSB;

	@EJB
	private transient UserSB userSb;

	@EJB
	private transient MailUtilsSB mailUtilsSB;

	@EJB
	private SysConfigSB sysConfigSB;

	/**
	 * The transaction may run for up to 36000 seconds, ten hours, because a single call fetches
	 * and writes every page.
	 */
	@Override
	@TransactionTimeout(value = 36000, unit = TimeUnit.SECONDS)
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		List<QuoteItemVo> resultList = null;
		// Created up front so the catch block can dispose it without a null check; it is replaced
		// by the template workbook further down.
		SXSSFWorkbook workbook = new SXSSFWorkbook();
		try {
			int pageSize = 10000;

			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
			MyQuoteSearchCriteria criteria = (MyQuoteSearchCriteria) param.getCriteriaBean();

			int totalRecords = myQuoteSearchSB.searchCount(criteria).intValue();
			LOG.info("search result count:" + totalRecords);
			// Integer division; the loop runs count + 1 times so that the remainder page is
			// included.
			int count = totalRecords / pageSize;
			LOG.info("count:" + count);

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);

			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx",
					param.getReportName());
			workbook = ExcelGenerator.generateExcelTemplate(excelReport, param.getReportName(), templatePath);

			// For 25000 records and pageSize 10000, count is 2, and the passes set start to 0,
			// 10000 and 20000 with end 10000, 10000 and 5000. When the total is an exact multiple
			// of pageSize, the last pass gets end 0.
			for (int i = 0; i <= count; i++) {
				LOG.info("the loop number of user[" + user.getEmployeeId() + "] is: " + i);
				criteria.setStart(i * pageSize);
				// setEnd receives the number of rows for this page, not an absolute index: it is
				// the remaining total when fewer than pageSize rows remain.
				if (pageSize > (totalRecords - (i * pageSize))) {
					criteria.setEnd(totalRecords - (i * pageSize));
				} else {
					criteria.setEnd(pageSize);
				}

				resultList = new ArrayList<QuoteItemVo>();

				resultList = myQuoteSearchSB.search(criteria, Locale.ENGLISH);

				// The balance lookup runs only for the QC and MM reports, with one query per item
				// in the page.
				if ((ReportConstant.MYQUOTE_QC.equals(param.getReportName()) || ReportConstant.MYQUOTE_MM.equals(param.getReportName()))
						&& resultList != null) {
					addbalanceUnconsumedQtyInquoteItemVo(resultList, user);
				}

				List newList = ReportConvertor.convert2ResultBean(resultList);
				// The CS and SALE reports pass the converted rows through noFinishQuoteHandling
				// before they are written.
				if ((ReportConstant.MYQUOTE_CS.equals(param.getReportName())) || (ReportConstant.MYQUOTE_SALE.equals(param.getReportName()))) {
					newList = ReportConvertor.noFinishQuoteHandling(newList);
				}
				workbook = ExcelGenerator.generateExcelFile(workbook, newList, excelReport);

				resultList.clear();
				resultList = null;

			}

			LOG.info("out the loop");
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
			sendOfflineEmail(user, newfileName);
			workbook.dispose();
		} catch (Exception e) {
			// Disposed here and on the success path rather than in finally; the exception is
			// rethrown after logging, so no email is sent.
			workbook.dispose();
			LOG.log(Level.WARNING, "Exception MyQuote sendOffLineReport : " + e.getMessage(), e);

			throw e;

		} finally {
			if (resultList != null) {
				resultList.clear();
				resultList = null;
			}

		}
	}

	/**
	 * add balanceUnconsumedQty in quoteItemVo if needed
	 * 
	 * @param quoteItemVos
	 * @param currentUser
	 */
	private void addbalanceUnconsumedQtyInquoteItemVo(List<QuoteItemVo> quoteItemVos, User currentUser) {
		// Requires the user to have a default business unit, whose name scopes every balance
		// lookup.
		String bizUnitName = currentUser.getDefaultBizUnit().getName();
		for (QuoteItemVo vo : quoteItemVos) {
			QuoteItem quoteItem = vo.getQuoteItem();
			// Items without a QuoteItem get a null balance; items whose quoted manufacturer is
			// null are left unchanged.
			if (quoteItem == null) {
				vo.setBalanceUnconsumedQty(null);
				continue;
			}

			if (null != quoteItem.getQuotedMfr()) {
				Integer balanceUnconsumedQty = balanceUnconsumedQtySB
						.getBalUnconsumedQtyByCriteria(quoteItem.getQuotedMfr().getName(), quoteItem.getQuoteNumber(),
								quoteItem.getQuotedPartNumber(), quoteItem.getVendorQuoteNumber(), bizUnitName);
				vo.setBalanceUnconsumedQty(balanceUnconsumedQty);
			}

		}

	}

}
