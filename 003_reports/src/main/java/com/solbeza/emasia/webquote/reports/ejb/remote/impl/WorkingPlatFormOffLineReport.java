/*
 * Builds the working-platform quote report offline as an xlsx file and emails it to the requesting
 * employee. sendOffLineReport counts the matching quote items and fetches them a thousand at a
 * time. Each page becomes working-platform view objects carrying SAP authorised GP data, a
 * future-pricer flag and order quantities. These are converted to report beans and appended to one
 * streaming workbook started from the report template. The finished file is written under the
 * configured offline report path, the user is emailed through sendOfflineEmail from OffLineReport,
 * and only then is the workbook disposed.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.commodity.ejb.ProgramMaterialSB;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.AppException;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.quote.ejb.PricerTypeMappingSB;
import com.solbeza.emasia.webquote.quote.ejb.QuoteSB;
import com.solbeza.emasia.webquote.quote.ejb.SAPWebServiceSB;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;
import com.solbeza.emasia.webquote.quote.vo.WorkingPlatformItemVO;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.ejb.ExcelReportSB;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ProgOqmspUtil;
import com.solbeza.emasia.webquote.reports.util.ReportConvertor;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.user.ejb.UserSB;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.utilities.ejb.MailUtilsSB;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;
import com.solbeza.emasia.webquote.vo.Oqmsp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;

@Stateless
@Remote(OffLineRemote.class)
public class WorkingPlatFormOffLineReport extends OffLineReport implements OffLineRemote {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(WorkingPlatFormOffLineReport.class.getName());

    @EJB
    QuoteSB quoteSB;

    @EJB
    ProgramMaterialSB programMaterialSB;
    
    @EJB
    ExcelReportSB excelReportSB;

    @EJB
    private transient UserSB userSb;

    @EJB
    private transient MailUtilsSB mailUtilsSB;

    @EJB
    private SysConfigSB sysConfigSB;

    @EJB
    SAPWebServiceSB sapWebServiceSB;

    @EJB
    PricerTypeMappingSB pricerTypeMappingSB;

    @EJB
    MaterialSB materialSB;

    @Override
    public void sendOffLineReport(OfflineReportParam param) throws Exception {
        List<WorkingPlatformItemVO> resultList = null;
        // This empty workbook gives the catch block something to dispose if a failure comes before
        // the template workbook replaces it below.
        SXSSFWorkbook workbook = new SXSSFWorkbook();

        try {
            int first = 0;
            int end = 0;
            int pageSize = 1000;
            User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
            ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());

            MyQuoteSearchCriteria criteria = (MyQuoteSearchCriteria) param.getCriteriaBean();
            int totalRecords = quoteSB.findLazyDataCount(criteria, null, null, null, param.getFiltersMap());
            LOG.info("search result count:" + totalRecords);
            // Integer division, so the loop below runs count + 1 times; 2500 records gives count 2
            // and three passes.
            int count = totalRecords / pageSize;
            LOG.info("count:" + count);
            String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
            String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);
            String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx", param.getReportName());

            workbook = ExcelGenerator.generateExcelTemplate(excelReport, param.getReportName(), templatePath);
            // write the result page by page into the workbook
            for (int i = 0; i <= count; i++) {
                first = i * pageSize;
                // The last pass takes only the remainder: with 2500 records, pass 2 has first 2000
                // and end 500, while passes 0 and 1 take 1000 each; with exactly 2000 records,
                // pass 2 has first 2000 and end 0.
                if (pageSize > (totalRecords - (i * pageSize))) {
                    end = totalRecords - (i * pageSize);
                } else {
                    end = pageSize;
                }
                resultList = new ArrayList<WorkingPlatformItemVO>();
                // first is the row offset and end is the number of rows for this page, read in
                // ascending order with no sort field given.
                List<QuoteItem> quoteItems = quoteSB.findLazyData(criteria, first, end, null, "ASC", param.getFiltersMap());
                resultList = populateData(quoteItems, user.getDefaultBizUnit());
                if (resultList.size() > 0) {
                    for (WorkingPlatformItemVO vo : resultList) {
                        // Order quantities come from one lookup per item, after populateData has
                        // built the view objects.
                        vo.setOrderQties(programMaterialSB.getOrderQties(vo.getQuoteItem()));
                    }
                }
                List newList = ReportConvertor.convertToWorkingPlatFormBean(resultList);
                // Every page is appended to the same workbook, so rows accumulate across passes in
                // query order.
                workbook = ExcelGenerator.generateExcelFile(workbook, newList, excelReport);
                resultList.clear();
                resultList = null;
            }
            // The file name is built from the employee id, the "xlsx" extension and the report
            // name.
            ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
            // The email goes out after the file is written, and dispose runs last so the workbook
            // is released only after output.
            sendOfflineEmail(user, newfileName);
            workbook.dispose();

        } catch (Exception e) {
            // The workbook is disposed before the exception is logged and rethrown unchanged to
            // the caller.
            workbook.dispose();
            LOG.log(Level.SEVERE, "Exception WorkingPlatForm sendOffLineReport : " + e.getMessage(), e);
            throw e;
        } finally {
            // On the normal path resultList is already null here; this clears a page left over
            // when an exception interrupts the loop.
            if (resultList != null) {
                resultList.clear();
                resultList = null;
            }
        }
    }

    /**
     * Turns one page of quote items into view objects for the given business unit, after first
     * enriching the items with SAP data.
     */
    private List<WorkingPlatformItemVO> populateData(List<QuoteItem> searchResult, BizUnit bizUnit) {
        List<QuoteItem> quoteSearchResult = searchResult;
        List<WorkingPlatformItemVO> searchedWorkingPlatformItems = new ArrayList<WorkingPlatformItemVO>();

        try {
            // The SAP enquiry updates the quote items in place, so the later loops see its
            // results.
            sapWebServiceSB.enquirySAPAGP(quoteSearchResult);
            for (QuoteItem item : quoteSearchResult) {
                // The first authorised GP received is kept as the original only when no original
                // has been recorded yet.
                if (item.getAuthGp() != null && item.getOrginalAuthGp() == null) {
                    item.setOrginalAuthGp(item.getAuthGp());
                }
            }
        } catch (AppException e) {
            // Only AppException is caught: the page still proceeds without SAP data, while any
            // other exception propagates to sendOffLineReport.
            LOG.log(Level.SEVERE,
                    "Failed to enquiry SAP to get DRMS info" + MessageFormatorUtil.getParameterizedStringFromException(e), e);
        }

        for (QuoteItem quoteItem : quoteSearchResult) {
            WorkingPlatformItemVO item = new WorkingPlatformItemVO();
            item.setQuoteItem(quoteItem, bizUnit);
            boolean hasFP = false;
            // The flag is set when element 2 of the array from calPricerNumber is greater than
            // zero.
            item.setHasFuturePricer(quoteSB.calPricerNumber(quoteItem)[2] > 0);

            item.setChanged(false);
            item.setInitialized(true);
            searchedWorkingPlatformItems.add(item);
        }

        // Each view object is matched again by id against the source list and reset from the
        // matching item; any view object with no matching id is removed.
        if (searchedWorkingPlatformItems != null && searchedWorkingPlatformItems.size() > 0) {
            Iterator<WorkingPlatformItemVO> itr = searchedWorkingPlatformItems.iterator();
            while (itr.hasNext()) {
                WorkingPlatformItemVO filteredItem = itr.next();
                boolean found = false;
                for (QuoteItem quoteItem : quoteSearchResult) {
                    if (filteredItem.getQuoteItem().getId() == quoteItem.getId()) {
                        found = true;
                        filteredItem.setQuoteItem(quoteItem, bizUnit);
                        filteredItem.setChanged(false);
                        filteredItem.setInitialized(true);
                    }
                }
                if (!found) {
                    itr.remove();
                }
            }
            // Both branches return the same list, which is empty when the page had no items.
            return searchedWorkingPlatformItems;
        }
        else {
            return searchedWorkingPlatformItems;
        }
    }

    /**
     * Builds quantity-break text for one cell, one line per OQ and MSP pair separated by three
     * spaces and ending in CRLF; it returns an empty string when the item, its quoted material,
     * the valid program pricer or the pair list is missing.
     */
    private String getQuantityBreakExcelCellText(QuoteItem item) {
        StringBuffer sb = new StringBuffer();
        if (item != null) {
            Material material = item.getQuotedMaterial();
            if (material != null) {
                // The material is reloaded by primary key so the program pricer is looked up on
                // the stored entity rather than on the instance held by the item.
                material = materialSB.findMaterialByPK(material.getId());
                String costIndicator = item.getCostIndicator();
                // The pricer is chosen by the name of the quote's business unit and by the item's
                // cost indicator.
                ProgramPricer pm = material.getValidProgPricerByBizUintAndCostIndicator(item.getQuote().getBizUnit().getName(), costIndicator);
                if (pm != null) {
                    List<Oqmsp> opmspList = ProgOqmspUtil.getOpmspList(pm);
                    if (opmspList != null && opmspList.size() > 0) {
                        for (Oqmsp o : opmspList) {
                            sb.append(o.getOq()).append("   ").append(o.getMsp()).append("\r\n");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

}
