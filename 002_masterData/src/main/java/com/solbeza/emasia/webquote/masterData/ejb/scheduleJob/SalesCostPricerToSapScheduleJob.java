/*
 * Exports sales cost pricer data to SAP as two pipe-delimited files. process reads the common
 * config, opens an interface batch record and starts a batch on each DAO, with the row limit set
 * first. It then loads the rows to process and has outputFile write a deletion file and a creation
 * file. Each file is copied to SAP and moved to the backup path, and only then are the DAO batches
 * and the batch record closed with status 1. The commonConfig field is set by process and read by
 * outputFile, so outputFile must run after process has loaded it.
 */
package com.solbeza.emasia.webquote.masterData.ejb.scheduleJob;

import com.solbeza.emasia.webquote.entity.PricerDeleted;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.SalesCostPricer;
import com.solbeza.emasia.webquote.masterData.dao.PricerDeletedDAO;
import com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO;
import com.solbeza.emasia.webquote.masterData.dao.SapInterfaceBatchesDAO;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.ejb.SapJob;
import com.solbeza.emasia.webquote.masterData.ejb.ScheduleConfigSB;
import com.solbeza.emasia.webquote.masterData.ejb.job.CSVUtils;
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
import javax.ejb.Stateless;
import javax.ejb.Timer;

import org.jboss.ejb3.annotation.TransactionTimeout;

@Stateless
public class SalesCostPricerToSapScheduleJob extends SapJob {

	private static Logger logger = Logger.getLogger(SalesCostPricerToSapScheduleJob.class.getName());
	private static final String PROCESS_ID = "SC_PRICER";
	private static final String JOB_NAME = "Sales Cost Pricer Job";
	/**
	 * Set at the start of each process call; outputFile reads the output path and file postfix
	 * from it.
	 */
	private Config commonConfig;

	@EJB
	private ScheduleConfigSB schedConfSB;
	@EJB
	private SapInterfaceBatchesDAO sapInterfacesBatchesDAO;
	@EJB
	private SalesCostPricerDAO salesCostPricerDAO;
	@EJB
	private PricerDeletedDAO pricerDeletedDAO;

	/**
	 * The inherited processId and jobName set here feed the batch record key and the log messages.
	 */
	public SalesCostPricerToSapScheduleJob() {
		super();
		processId = PROCESS_ID;
		jobName = JOB_NAME;
	}

	/**
	 * Runs on its own thread through the inherited run(); any exception is logged with the timer
	 * info and not rethrown, so a failed run ends here.
	 */
	@Override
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

	@Override
	public void process() throws CheckedException {

		System.out.println("SalesCostPricerToSapScheduleJob.process(): Begin");

		try {

			commonConfig = schedConfSB.getCommonConfig();
			logger.info("File path: " + commonConfig.getJobTempOutputPath() + "; Limit: "
					+ commonConfig.getRowLimit());

			// The same process id is passed for both arguments; the returned id is needed to close
			// this batch record at the end.
			long recordId = sapInterfacesBatchesDAO.createBatch(processId, processId);

			// The row limit must be set before batchStartUpdate and getProcessingData so it
			// applies to the rows fetched.
			pricerDeletedDAO.setRowLimit(commonConfig.getRowLimit());
			pricerDeletedDAO.batchStartUpdate();
			List<PricerDeleted> pricerDeletedList = pricerDeletedDAO.getProcessingData();

			salesCostPricerDAO.setRowLimit(commonConfig.getRowLimit());
			salesCostPricerDAO.batchStartUpdate();
			List<SalesCostPricer> salesCostPricerList = salesCostPricerDAO.getProcessingData();

			logger.info("pricerDeletedList.size(): " + pricerDeletedList.size());
			logger.info("salesCostPricerList.size(): " + salesCostPricerList.size());

			// Index 0 is the deletion file and index 1 the creation file; both are always returned
			// when outputFile does not throw.
			List<File> lFiles = outputFile(salesCostPricerList, pricerDeletedList);

			logger.info("fileName.getAbsolutePath(): " + lFiles.get(0).getAbsolutePath());
			logger.info("fileName.getAbsolutePath(): " + lFiles.get(1).getAbsolutePath());

			// Copy happens before the move because moveFile takes the file out of the temp path
			// used here.
			copyFileToSAP(lFiles.get(0).getAbsolutePath());
			copyFileToSAP(lFiles.get(1).getAbsolutePath());

			moveFile(lFiles.get(0).getAbsolutePath(), commonConfig.getBackupPath());
			moveFile(lFiles.get(1).getAbsolutePath(), commonConfig.getBackupPath());

			// Reached only if every file step succeeded; an exception anywhere above skips these
			// end updates and the batch status update.
			salesCostPricerDAO.batchEndUpdate();
			pricerDeletedDAO.batchEndUpdate();

			sapInterfacesBatchesDAO.updateBatchEnd(recordId, 1);

		}

		catch (CheckedException e) {
			// Rethrows as a new CheckedException whose message carries the original message plus
			// its full stack trace text.
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			CheckedException ce = new CheckedException(e);
			ce.setMessage(e.getMessage() + ": \n" + result);
			throw ce;
		}

		catch (Exception e) {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
			CheckedException ce = new CheckedException(e);
			ce.setMessage(e.getMessage() + ": \n" + result);
			throw ce;
		}
	}

	/**
	 * Writes both files in the configured temp directory with one shared timestamp, closing each
	 * writer before starting the next file; returns them in the order deletion file, creation
	 * file.
	 */
	private List<File> outputFile(List<SalesCostPricer> salesCostPricerList,
			List<PricerDeleted> pricerDeletedList) throws CheckedException {
		File file = null;
		String fileName = "";
		String datFile = "";
		List<File> lFile = new ArrayList<File>();
		FileWriter writer = null;

		try {
			// Fourteen digits from year down to second, so the two files of one run share the same
			// timestamp.
			String pattern = "yyyyMMddHHmmss";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

			DateUtils.getCurrentAsiaDateObj();
			String formattedDate = simpleDateFormat.format(DateUtils.getCurrentAsiaDateObj());

			// The path is plain string concatenation, so the configured temp path must end with a
			// separator for the file to land inside that directory.
			fileName = "SAP_DEL_SC" + formattedDate + commonConfig.getDataFilePostfix();
			datFile = commonConfig.getJobTempOutputPath() + fileName;
			file = new File(datFile);
			System.out.println("outputFile(): " + datFile);
			file.createNewFile();

			writer = new FileWriter(file);

			// Both files use the same 15-column header, and every data row must follow this column
			// order.
			CSVUtils.writeLine(writer, Arrays.asList("SC_TYP", "REGION", "ZINM_MAX_QTY", "VALID_FR_DAT", "VALID_TO_DAT", "DEL_IND",
							"PRI_UNIT", "CUR", "QTY_SCALE_IND", "QTY_SCALE_CNT", "SCALE_QTY", "SC_PRI",  "APN", "MFR", "MPN"), '|');
		/*	Table 형식
 	 		SC_TYP
			REGION
			ZINM_MAX_QTY
			VALID_FR_DAT
			VALID_TO_DAT
			DEL_IND
			PRI_UNIT
			CUR
			QTY_SCALE_IND
			QTY_SCALE_CNT
			SCALE_QTY
			SC_PRI
			APN
			MFR
			MPN  */

			for (PricerDeleted pricerDeleted : pricerDeletedList) {
				
				// A row is written only when the material has at least one SAP material; otherwise
				// the pricer is skipped with only a console message.
				if(pricerDeleted.getMaterial() != null && pricerDeleted.getMaterial().getSapMaterials() != null && pricerDeleted.getMaterial().getSapMaterials().size() > 0) {
					
					// Deletion rows set DEL_IND to "X", leave the region blank for the ASIA
					// business unit, default the quantity control to "0" and fill the scale and
					// price columns with fixed zeros.
					CSVUtils.writeLine(writer, Arrays.asList(pricerDeleted.getSalesCostType() != null ? pricerDeleted.getSalesCostType().name() : "", 
														     pricerDeleted.getBizUnitBean().getName().equals("ASIA") ? "" : pricerDeleted.getBizUnitBean().getName(),
															 pricerDeleted.getQtyControl() != null ? pricerDeleted.getQtyControl().toString() : "0",
															 DateUtils.formateDate2String(pricerDeleted.getQuotationEffectiveDate(), "yyyyMMdd"),
															 pricerDeleted.getQuotationEffectiveTo() != null ? DateUtils.formateDate2String(pricerDeleted.getQuotationEffectiveTo(), "yyyyMMdd") : "",
															 "X",
															 "1000",
															 "USD",
															 "",
															 "0",
															 "0",
															 "0",
															 "",
															 pricerDeleted.getMaterial().getManufacturer().getName(),
															 pricerDeleted.getMaterial().getFullMfrPartNumber()), '|');
				}else{
					System.out.println("getMaterial() = null");
				}
			}
			logger.info("Completed output content to file (DEL) : " + file.getAbsolutePath());
			// Flushed and closed before the file is added, so the content is complete on disk
			// before copying.
			writer.flush();
			writer.close();
			lFile.add(file);
			
			fileName = "SAP_CRE_SC" + formattedDate + commonConfig.getDataFilePostfix();
			datFile = commonConfig.getJobTempOutputPath() + fileName;
			file = new File(datFile);
			System.out.println("outputFile(): " + datFile);
			file.createNewFile();

			writer = new FileWriter(file);

			CSVUtils.writeLine(writer, Arrays.asList("SC_TYP", "REGION", "ZINM_MAX_QTY", "VALID_FR_DAT", "VALID_TO_DAT", "DEL_IND",
							"PRI_UNIT", "CUR", "QTY_SCALE_IND", "QTY_SCALE_CNT", "SCALE_QTY", "SC_PRI",  "APN", "MFR", "MPN"), '|');

			for (SalesCostPricer salesCostPricer : salesCostPricerList) {

				if(salesCostPricer.getMaterial() != null && salesCostPricer.getMaterial().getSapMaterials() != null && salesCostPricer.getMaterial().getSapMaterials().size() > 0) {
				
					// One row per quantity break; a pricer with no quantity breaks writes nothing
					// to the creation file.
					if(salesCostPricer.getQuantityBreakPrices().size() > 0){
						// Counter restarts for each pricer, so a pricer with three breaks writes
						// QTY_SCALE_CNT values 1, 2 and 3.
						int qbpCnt = 0;
						for(QuantityBreakPrice quantityBreakPrice : salesCostPricer.getQuantityBreakPrices()){
							qbpCnt++;
							// Unlike the deletion rows, the sales cost type is not null-checked
							// here.
							CSVUtils.writeLine(writer, Arrays.asList(salesCostPricer.getSalesCostType().name(),
									salesCostPricer.getBizUnitBean().getName().equals("ASIA") ? "" : salesCostPricer.getBizUnitBean().getName(),
									salesCostPricer.getQtyControl() != null ? salesCostPricer.getQtyControl().toString() : "0",
									DateUtils.formateDate2String(salesCostPricer.getQuotationEffectiveDate(), "yyyyMMdd"),
									salesCostPricer.getQuotationEffectiveTo() != null ? DateUtils.formateDate2String(salesCostPricer.getQuotationEffectiveTo(), "yyyyMMdd") : "",
									"",
									"1000",
									"USD",
									"X",
									Integer.toString(qbpCnt),
									quantityBreakPrice.getQuantityBreak().toString(),
									quantityBreakPrice.getSalesCost().multiply(new BigDecimal("1000")).toString(),
									"",
									salesCostPricer.getMaterial().getManufacturer().getName(),
									salesCostPricer.getMaterial().getFullMfrPartNumber()), '|');
						}
					}
				}else{
					System.out.println("getMaterial() = null");
				}
			}

			logger.info("Completed output content to file : " + file.getAbsolutePath());
			writer.flush();
			writer.close();
			lFile.add(file);
			
			
		}catch (Exception e) {
			// The writer is closed on failure so the file handle is released; a close error is
			// dropped and the original exception is the one wrapped and thrown.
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
		
		return lFile;

	}
}
