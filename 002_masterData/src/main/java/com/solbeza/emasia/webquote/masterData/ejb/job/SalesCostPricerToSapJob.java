/*
 * Exports sales cost pricer data to SAP as two pipe-delimited files: a deletion file built from
 * PricerDeleted rows and a creation file with one row per quantity break of each SalesCostPricer.
 * process() loads the common config into a field, opens an interface batch, sets the row limit,
 * starts each DAO batch and fetches its pending rows. It then has outputFile write both files,
 * copies them to SAP, moves them to the backup path, ends both DAO batches and closes the
 * interface batch with status 1. outputFile reads the commonConfig field, so it depends on
 * process() having set it earlier in the same call. Any failure is rethrown as a CheckedException
 * whose message carries the stack trace text.
 */
package com.solbeza.emasia.webquote.masterData.ejb.job;

import com.solbeza.emasia.webquote.entity.PricerDeleted;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.SalesCostPricer;
import com.solbeza.emasia.webquote.masterData.dao.PricerDeletedDAO;
import com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO;
import com.solbeza.emasia.webquote.masterData.dao.SapInterfaceBatchesDAO;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.ejb.SapJob;
import com.solbeza.emasia.webquote.masterData.ejb.ScheduleConfigSB;
import com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostPricerToSapRemote;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.Timer;

import org.jboss.ejb3.annotation.TransactionTimeout;

@Stateless
@Remote({ SalesCostPricerToSapRemote.class })
public class SalesCostPricerToSapJob extends SapJob implements SalesCostPricerToSapRemote {
	
	private static Logger logger = Logger.getLogger(SalesCostPricerToSapJob.class.getName());

	// The constructor copies this into processId, and process() passes it as both arguments of
	// createBatch.
	private static final String PROCESS_ID = "SC_PRICER";
	private static final String JOB_NAME = "Sales Cost Pricer Job";

	// Set at the start of every process() call and read by outputFile for the output directory and
	// file suffix.
	private Config commonConfig;

	@EJB
	private ScheduleConfigSB schedConfSB;

	@EJB
	private SapInterfaceBatchesDAO sapInterfacesBatchesDAO;

	@EJB
	private SalesCostPricerDAO salesCostPricerDAO;

	@EJB
	private PricerDeletedDAO pricerDeletedDAO;

	public SalesCostPricerToSapJob() {
		super();
		// Sets the inherited processId and jobName, which appear in the log messages and the batch
		// record.
		this.processId = PROCESS_ID;
		this.jobName = JOB_NAME;
	}

	@Asynchronous
	@TransactionTimeout(value = 30000, unit = TimeUnit.SECONDS)
	public void executeTask(Timer timer) {
		try {
			run();
		} catch (Exception e) {
			String msg = MessageFormatorUtil.getParameterizedStringFromException(e);
			logger.log(Level.SEVERE,
					"Exception occured in CustomerLoadingJob#executeTask for Timer: " + timer.getInfo() + ", Task: "
							+ processId + "(" + jobName + ")" + ", Reason for failure: " + msg,
					e);
		}
	}

	@TransactionTimeout(value = 30000, unit = TimeUnit.SECONDS)
	public int executeTask() {
		int returnInt = 1;
		try {
			run();
		} catch (Exception e) {
			logger.log(
					Level.SEVERE, "Exception occured in executing task: " + processId + "(" + jobName + ")"
							+ ", Reason for failure: " + e.getMessage(), e);
			returnInt = 0;
		}
		return returnInt;
	}

	@Override
	public void process() throws CheckedException {		
		try {			
			commonConfig = schedConfSB.getCommonConfig();
			logger.info("File path: " + commonConfig.getJobTempOutputPath());
			
			// The returned id is passed to updateBatchEnd only on the success path, so a failed
			// run leaves this batch record without an end update.
			long recordId = sapInterfacesBatchesDAO.createBatch(processId, processId);
			
			// Each DAO gets the configured row limit before its batchStartUpdate and
			// getProcessingData calls, in the same order for both DAOs.
			pricerDeletedDAO.setRowLimit(commonConfig.getRowLimit());
			pricerDeletedDAO.batchStartUpdate();
			List<PricerDeleted> pricerDeletedList = pricerDeletedDAO.getProcessingData();
			
			salesCostPricerDAO.setRowLimit(commonConfig.getRowLimit());
			salesCostPricerDAO.batchStartUpdate();
			List<SalesCostPricer> salesCostPricerList = salesCostPricerDAO.getProcessingData();
			
			logger.info("pricerDeletedList.size(): " + pricerDeletedList.size());
			logger.info("salesCostPricerList.size(): " + salesCostPricerList.size());
			
			// The list holds the deletion file at index 0 and the creation file at index 1; the
			// copy and move steps below rely on that order.
			List<File> lFiles = outputFile(salesCostPricerList, pricerDeletedList);
			
			logger.info("fileName.getAbsolutePath(): " + lFiles.get(0).getAbsolutePath());
			logger.info("fileName.getAbsolutePath(): " + lFiles.get(1).getAbsolutePath());

			// Both files are copied before either is moved, so a failed copy skips the backup
			// moves, both batchEndUpdate calls and the batch end.
			copyFileToSAP(lFiles.get(0).getAbsolutePath());
			copyFileToSAP(lFiles.get(1).getAbsolutePath());
			
			// backup file
			moveFile(lFiles.get(0).getAbsolutePath(), commonConfig.getBackupPath()); 
			moveFile(lFiles.get(1).getAbsolutePath(), commonConfig.getBackupPath()); 
			
			// update table
			salesCostPricerDAO.batchEndUpdate();
			
			pricerDeletedDAO.batchEndUpdate();
			
			sapInterfacesBatchesDAO.updateBatchEnd(recordId, 1);//send file success			
		} catch (CheckedException e) {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			CheckedException ce = new CheckedException(e);
			ce.setMessage(e.getMessage() + ": \n" + result);			
			throw ce;
		} catch (Exception e) {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			CheckedException ce = new CheckedException(e);
			ce.setMessage(e.getMessage() + ": \n" + result);
			throw ce;
		}
	}

	// Writes the DEL file and then the CRE file into the temp output path, each with the same
	// 15-column header and '|' as separator. Both names share one timestamp and differ only in the
	// SAP_DEL_SC or SAP_CRE_SC prefix.
	private List<File> outputFile(List<SalesCostPricer> salesCostPricerList, List<PricerDeleted> pricerDeletedList)
			throws CheckedException {

		File file = null;
		String fileName = "";
		List<File> lFile = new ArrayList<File>();
		FileWriter writer = null;
		try {
			
		    String pattern = "yyyyMMddHHmmss";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			DateUtils.getCurrentAsiaDateObj();		
			// The pattern gives fourteen digits (year, month, day, hour, minute, second), taken
			// from DateUtils.getCurrentAsiaDateObj().
			String formattedDate = simpleDateFormat.format(DateUtils.getCurrentAsiaDateObj());
			
			fileName = "SAP_DEL_SC" + formattedDate + commonConfig.getDataFilePostfix();
			// The directory and file name are joined with no separator, so the configured path
			// must already end with one.
			String datFile = commonConfig.getJobTempOutputPath() + fileName;
			
			file = new File(datFile);
			System.out.println("outputFile(): " + datFile);
			file.createNewFile();
			// A FileWriter opened on an existing file truncates it, so a name clash overwrites
			// rather than appends.
			writer = new FileWriter(file);
			CSVUtils.writeLine(writer, Arrays.asList("SC_TYP", "REGION", "ZINM_MAX_QTY", "VALID_FR_DAT", "VALID_TO_DAT", "DEL_IND", "PRI_UNIT", "CUR", 
					"QTY_SCALE_IND", "QTY_SCALE_CNT", "SCALE_QTY", "SC_PRI", "APN", "MFR", "MPN"), '|');			
			
			for (PricerDeleted pricerDeleted : pricerDeletedList) {
				// Only records whose material has at least one SAP material produce a row; the
				// rest are skipped with a console message.
				if(pricerDeleted.getMaterial() != null && pricerDeleted.getMaterial().getSapMaterials() != null && pricerDeleted.getMaterial().getSapMaterials().size() > 0) {
					// Deletion row: DEL_IND "X", scale indicator blank, scale count, quantity and
					// price "0". Region is blank when the business unit is named ASIA, max
					// quantity defaults to "0", and the end date is blank when null.
					CSVUtils.writeLine(writer, Arrays.asList(
							pricerDeleted.getSalesCostType()!=null?pricerDeleted.getSalesCostType().name():"",//Sales Cost Type
							pricerDeleted.getBizUnitBean().getName().equals("ASIA")?"":pricerDeleted.getBizUnitBean().getName(),                //Region
							pricerDeleted.getQtyControl()!=null?pricerDeleted.getQtyControl().toString():"0",  //ZINM Maximum Cost Qty
							DateUtils.formateDate2String(pricerDeleted.getQuotationEffectiveDate(), "yyyyMMdd"),  			   //Start Date
							pricerDeleted.getQuotationEffectiveTo()!=null?DateUtils.formateDate2String(pricerDeleted.getQuotationEffectiveTo(), "yyyyMMdd"):"",  			   //End Date
							"X",    												//Deletion Indicator
							"1000",                                             //Price Unit
							"USD",                                              //Currency
							"",                                                 //ON/OFF switch
							"0",         										//Scale Count 
							"0",
							"0",
							"",
							pricerDeleted.getMaterial().getManufacturer().getName(),									 //MFR
							pricerDeleted.getMaterial().getFullMfrPartNumber()									 //"MPN" (MFR ptn no.)
							 
						    ), '|');
				}else {
					System.out.println("getMaterial() = null");
				}
			}
			
			logger.info("Completed output content to file (DEL) : " + file.getAbsolutePath());
			writer.flush();
			// The first writer is closed before the variable is reused, since the catch block can
			// close only the writer currently assigned.
			writer.close();

			lFile.add(file);
			
			fileName = "SAP_CRE_SC" + formattedDate + commonConfig.getDataFilePostfix();
			datFile = commonConfig.getJobTempOutputPath() + fileName;
			
			file = new File(datFile);
			System.out.println("outputFile(): " + datFile);
			file.createNewFile();
			writer = new FileWriter(file);
			CSVUtils.writeLine(writer, Arrays.asList("SC_TYP", "REGION", "ZINM_MAX_QTY", "VALID_FR_DAT", "VALID_TO_DAT", "DEL_IND", "PRI_UNIT", "CUR", 
					"QTY_SCALE_IND", "QTY_SCALE_CNT", "SCALE_QTY", "SC_PRI", "APN", "MFR", "MPN"), '|');			
			
			for (SalesCostPricer salesCostPricer : salesCostPricerList) {
				if(salesCostPricer.getMaterial() != null && salesCostPricer.getMaterial().getSapMaterials() != null && salesCostPricer.getMaterial().getSapMaterials().size() > 0) {
					// A pricer with no quantity breaks writes no row and no console message.
					if( salesCostPricer.getQuantityBreakPrices().size() > 0 ) {
						int qbpCnt = 0;
						for(QuantityBreakPrice quantityBreakPrice : salesCostPricer.getQuantityBreakPrices()) {
							// Incremented before writing, so scales are numbered 1, 2, 3 within
							// each pricer and restart for the next one.
							qbpCnt++;
							// Creation row per break: the price column is sales cost times 1000 to
							// match the price unit "1000". For example, 0.0125 becomes 12.5000,
							// because BigDecimal.multiply adds the scales (4 + 0).
							CSVUtils.writeLine(writer, Arrays.asList(
									salesCostPricer.getSalesCostType().name(),
									salesCostPricer.getBizUnitBean().getName().equals("ASIA")?"":salesCostPricer.getBizUnitBean().getName(),                //Region
									salesCostPricer.getQtyControl()!=null?salesCostPricer.getQtyControl().toString():"0",  //ZINM Maximum Cost Qty
									DateUtils.formateDate2String(salesCostPricer.getQuotationEffectiveDate(), "yyyyMMdd"),  			   //Start Date
									salesCostPricer.getQuotationEffectiveTo()!=null?DateUtils.formateDate2String(salesCostPricer.getQuotationEffectiveTo(), "yyyyMMdd"):"",  			   //End Date
									"",                                                 //Deletion Indicator
									"1000",                                             //Price Unit
									"USD",                                              //Currency
									"X",                                                 //ON/OFF switch
									Integer.toString(qbpCnt),   //Scale Count 
									quantityBreakPrice.getQuantityBreak().toString(), //qty
									quantityBreakPrice.getSalesCost().multiply(new BigDecimal("1000")).toString(), //Price / Scale Quantity
									"",
									salesCostPricer.getMaterial().getManufacturer().getName(),									 //MFR
									salesCostPricer.getMaterial().getFullMfrPartNumber()
									
								    ), '|');
						}
					}
				}else {
					System.out.println("getMaterial() = null");
				}
			}
			
			logger.info("Completed output content to file : " + file.getAbsolutePath());
			writer.flush();
			writer.close();

			lFile.add(file);
			
			// Returned in the order DEL, CRE.
			return lFile;
		} catch (Exception e) {
			// Closes whichever writer is open when the error occurs, then wraps the error like
			// process() does.
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception closeError) {
					// the write error is the one reported
				}
			}
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			CheckedException ce = new CheckedException(e);
			ce.setMessage(e.getMessage() + ": \n" + result);
			throw ce;
		}
	}

	@Override
	public boolean isRanOnThisServer(String serviceName) {
		return true;
	}
}
