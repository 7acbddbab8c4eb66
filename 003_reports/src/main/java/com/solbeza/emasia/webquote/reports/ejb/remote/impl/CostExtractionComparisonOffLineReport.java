/*
 * Exports a cost comparison to Excel inside a bean-managed transaction and mails the file.
 * sendOffLineReport begins a UserTransaction and has CostExtractSB prepare the comparison for the
 * user. It then reads the data back in pages of 30000 until a short page arrives, writing each
 * page onto the first sheet by reflection over the CostExtractionExcelAlias fields of
 * CostComparisonBean. After the file is saved, deleteCostComparisonTemp runs and the transaction
 * is committed, and only then is the mail sent. Any exception rolls back a still associated
 * transaction and is rethrown.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.ExcelReport;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.poi.ExcelGenerator;
import com.solbeza.emasia.webquote.quote.ejb.CostExtractSB;
import com.solbeza.emasia.webquote.quote.ejb.MaterialSB;
import com.solbeza.emasia.webquote.quote.vo.CostComparisonBean;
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

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Builds the whole report file itself and mails it, using the e-mail
 * sending inherited from OffLineReport.
 */
@Stateless
@Remote(OffLineRemote.class)
@TransactionManagement(value = TransactionManagementType.BEAN)
public class CostExtractionComparisonOffLineReport extends OffLineReport implements OffLineRemote {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders alias beans by cell number.
	 */
	static class ExcelAliasComparator implements Comparator<ExcelAliasBean> {
		/**
		 * Smaller cell numbers sort first, so columns are visited left to right; equal numbers
		 * compare as 0 and keep their relative order under the stable Collections.sort.
		 */
		@Override
		public int compare(ExcelAliasBean f1, ExcelAliasBean f2) {
			if (f1.getCellNum() > f2.getCellNum()) {
				return 1;
			} else if (f1.getCellNum() == f2.getCellNum()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	private static final Logger LOG = Logger.getLogger(CostExtractionComparisonOffLineReport.class.getName());
	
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
	
	 
	
    /**
     * Container-supplied handle; with bean-managed demarcation this class alone begins, commits
     * and rolls back.
     */
    @Resource  
    public UserTransaction ut; 

	@Override
	public void sendOffLineReport(OfflineReportParam param) throws Exception {
		LOG.info("Call sendOffLineReport begin ,param ::" + param.toString());
		List<CostComparisonBean> resultList = null;
		long start = System.currentTimeMillis();
		try {
			// The timeout, in seconds, applies only to transactions begun after the call, so it
			// must precede begin(); 3600 allows the whole export one hour.
			ut.setTransactionTimeout(3600);
			ut.begin();
			int pageSize = 30000;
			User user = userSb.findByEmployeeIdLazily(param.getEmployeeId());
			
			ExcelReport excelReport = excelReportSB.getExcelReportByReportName(param.getReportName());
			
			// A parameter carrying another criteria type fails this cast inside the transaction,
			// so the catch rolls it back.
			CostExtractSearchCriterial criteria = (CostExtractSearchCriterial) param.getCriteriaBean();

			String templatePath = sysConfigSB.getProperyValue(ReportConstant.TEMPLATE_PATH);
			String reportFilePath = sysConfigSB.getProperyValue(ReportConstant.OFFLINE_REPORT_PATH);
			
			String newfileName = ReportsUtil.generateOfflineReportFileName(user.getEmployeeId(), "xlsx",param.getReportName());
			SXSSFWorkbook workbook = ExcelGenerator.generateExcelTemplate(excelReport,param.getReportName(), templatePath);
			boolean needContinueFind = true;
			// Data must be prepared for these criteria and this user before any page is searched;
			// a count of 0 or less skips searching, and the workbook from the template is still
			// saved and mailed.
			int count = costExtractSB.prepareDataCostComparisonOffline( criteria, user) ;
			
			if ( count  > 0){
				
				// fetch page by page until a page comes back short
				for (int i=0;needContinueFind;i++) {
				   resultList = costExtractSB.searchCostComparisonOffline( criteria, user, true, i*pageSize,  pageSize) ;
					needContinueFind = resultList.size() >= pageSize;
					// Each page goes below the sheet's current last row, so pages land in fetch
					// order.
					workbook = generateExcelFileForHasAnotationBean(workbook, resultList);
					resultList.clear();
					resultList = null;
				}
				
			}
 
			ExcelGenerator.outputExcelFile(workbook, reportFilePath + File.separator + newfileName);
			// Removes the streaming workbook's temporary files once the output is written.
			workbook.dispose();
			// Runs inside the transaction, so it takes effect only if the commit below succeeds.
			costExtractSB.deleteCostComparisonTemp(user) ;
			ut.commit();
			// Mailing comes after the commit, so a mail failure reaches the catch with no
			// transaction associated and nothing is rolled back.
			sendOfflineEmail(user, newfileName);
			LOG.info("Processed time: " + (System.currentTimeMillis()-start));
			LOG.info("Call sendOffLineReport end " + param.toString());
		} catch (Exception e) {
			// Rolls back only while a transaction is associated with the thread; failures before
			// begin() or after commit skip it.
			if (ut.getStatus() != Status.STATUS_NO_TRANSACTION) {
				ut.rollback();
			}
			LOG.log(Level.SEVERE, "Exception Cost Extraction Comparison sendOffLineReport : " + e.getMessage(), e);
			throw e;
		}finally{
			if(resultList != null){
				resultList.clear();
				resultList = null;
			}
		}
			
	}
	
	
 
 
	/**
	 * Appends one row per bean to the first sheet, using the fields marked
	 * with CostExtractionExcelAlias.
	 * 
	 * @param workbook
	 * @param resultList
	 * @return the workbook
	 * @throws WebQuoteException
	 */
	public static SXSSFWorkbook generateExcelFileForHasAnotationBean(SXSSFWorkbook workbook, List resultList) throws WebQuoteException {
 

		// Only the first sheet is written, so the template workbook must already contain one.
		SXSSFSheet sh = workbook.getSheetAt(0);
				
		Object bean = null;
	 
		// Columns always come from CostComparisonBean's annotations, whatever the element type of
		// resultList, so every bean needs matching getters.
		List<ExcelAliasBean> excelAliasBeans = getPricerExcelAliasAnnotation(CostComparisonBean.class);
		
		if (resultList != null && resultList.size() > 0) {
			for (int idx = 0; idx < resultList.size(); idx++) {
				// Read for each row because every createRow raises the last row number; rows are
				// appended below whatever the template holds.
				int lastRowIndex = sh.getLastRowNum();
				bean = resultList.get(idx);
				Row row = sh.createRow(lastRowIndex + 1);
				Cell cell = null;
				String value= null;
				Object tempVal = null;
				// A fresh formatter per row; SimpleDateFormat keeps mutable state, so it is not
				// shared.
				DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				for (ExcelAliasBean excelAliasBean : excelAliasBeans) {
					 
					// Annotation cell numbers are 1-based: cellNum 3 writes column index 2, column
					// C.
					cell = row.createCell(excelAliasBean.getCellNum() - 1);
					// Every cell is typed as text, numbers and dates included.
					cell.setCellType(Cell.CELL_TYPE_STRING);
					
					if (cell != null) {
						String fieldName = excelAliasBean.getFieldName();
						try {
							// The getter name comes from the field name, so field unitCost is read
							// through getUnitCost(); a field without a public no-argument getter
							// throws NoSuchMethodException and its cell gets no value.
							Method met = bean.getClass().getMethod(
									"get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));

							tempVal = met.invoke(bean);
							if(tempVal instanceof Date){
								value = format.format(tempVal);
							}else if(tempVal != null){
								value = String.valueOf(tempVal);
							}else{
								value = "";
							}
							
							cell.setCellValue(value);
						} catch (Exception e) {
							// A failing column is logged and skipped, and the rest of the row and
							// the remaining beans are still written.
							LOG.log(Level.SEVERE, "Exception occurred for att: " + bean + ", Exception message: " + e.getMessage(), e);
						}
					}

				}
			}
		// A null or empty list leaves the workbook unchanged; both paths return the instance
		// passed in.
		return workbook;
		}
		return workbook;

	}
	
	
	/**
	 * Builds the column list for a bean class from fields carrying CostExtractionExcelAlias,
	 * copying name, cell number and field length, and returns it sorted by cell number.
	 * getDeclaredFields excludes inherited fields, and a class with no annotated fields yields an
	 * empty list.
	 */
	public static List<ExcelAliasBean> getPricerExcelAliasAnnotation(Class<?> beanClass) {
		List<ExcelAliasBean> aliasBeans = new ArrayList<ExcelAliasBean>();
		Field[] fields = beanClass.getDeclaredFields();
		for (Field f : fields) {
			f.setAccessible(true);
			CostExtractionExcelAlias annontation = f.getAnnotation(CostExtractionExcelAlias.class);
			if (annontation != null) {
				ExcelAliasBean bean = new ExcelAliasBean();
				bean.setAliasName(annontation.name());
				bean.setCellNum(annontation.cellNum());
				bean.setFieldName(f.getName());
				bean.setFieldLength(annontation.fieldLength());
				aliasBeans.add(bean);
			}
		}
		// Sorting makes column order independent of the order getDeclaredFields returns.
		Collections.sort(aliasBeans, new ExcelAliasComparator());
		return aliasBeans;
	}
 

}
