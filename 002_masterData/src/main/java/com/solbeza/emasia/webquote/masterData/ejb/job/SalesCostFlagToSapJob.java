/*
 * Stateless job, started by a timer or called remotely, that exports sales cost flags to SAP.
 * process() opens an interface batch and calls batchStartUpdate. It then writes each regional row
 * whose material has SAP materials to a pipe-delimited file and sends that file to SAP and then to
 * backup. Last, it closes the row batch and the interface batch. Because isRanOnThisServer is
 * overridden, run() never skips on any node.
 */
package com.solbeza.emasia.webquote.masterData.ejb.job;

import com.solbeza.emasia.webquote.entity.MaterialRegional;
import com.solbeza.emasia.webquote.masterData.dao.MaterialRegionalDAO;
import com.solbeza.emasia.webquote.masterData.dao.SapInterfaceBatchesDAO;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.ejb.SapJob;
import com.solbeza.emasia.webquote.masterData.ejb.ScheduleConfigSB;
import com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostFlagToSapRemote;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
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

/**
 * Writes the sales cost flags of the material regional rows in batch (MaterialRegionalDAO) to a
 * pipe-delimited SAP_SC_FLAG file, copies it to SAP, backs it up and closes the batch.
 */
@Stateless
@Remote({ SalesCostFlagToSapRemote.class })
public class SalesCostFlagToSapJob extends SapJob implements SalesCostFlagToSapRemote {

	private static Logger logger = Logger.getLogger(SalesCostFlagToSapJob.class.getName());

	@EJB
	private ScheduleConfigSB schedConfSB;

	@EJB
	private SapInterfaceBatchesDAO sapInterfacesBatchesDAO;

	@EJB
	private MaterialRegionalDAO materialRegionalDAO;

	public SalesCostFlagToSapJob() {
		super();
		// processId is passed to createBatch as both of its arguments.
		this.processId = "SC_FLAG";
		this.jobName = "Sales Cost Flag Job";
	}

	@Asynchronous
	@TransactionTimeout(value = 30000, unit = TimeUnit.SECONDS)
	public void executeTask(Timer timer) {
		try {
			run();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception occured in " + processId + "(" + jobName + ") for Timer: " + timer.getInfo(), e);
		}
	}

	/** 1 when run() completes, 0 when it throws. */
	@TransactionTimeout(value = 30000, unit = TimeUnit.SECONDS)
	public int executeTask() {
		try {
			run();
			return 1;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception occured in executing task: " + processId + "(" + jobName + ")", e);
			return 0;
		}
	}

	@Override
	public void process() throws CheckedException {
		try {
			Config config = schedConfSB.getCommonConfig();
			// The order matters: the batch is opened and batchStartUpdate runs before any row is
			// read, and the two end updates run only after the file is in SAP and in backup, so
			// any failure leaves both batches without their end update.
			long recordId = sapInterfacesBatchesDAO.createBatch(processId, processId);
			materialRegionalDAO.batchStartUpdate();
			List<MaterialRegional> rows = materialRegionalDAO.getProcessingData();
			logger.info("materialRegionalList.size(): " + rows.size());

			// The name is SAP_SC_FLAG, then the current time as yyyyMMddHHmmss, then the postfix,
			// inside a temp folder whose path already ends with a separator.
			File file = new File(config.getJobTempOutputPath() + "SAP_SC_FLAG"
					+ DateUtils.formateDate2String(DateUtils.getCurrentAsiaDateObj(), "yyyyMMddHHmmss") + config.getDataFilePostfix());
			Writer writer = new FileWriter(file);
			try {
				CSVUtils.writeLine(writer, Arrays.asList("REGION", "SC_FLAG", "MFR", "MPN"), '|');
				for (MaterialRegional row : rows) {
					if (row.getMaterial() != null && row.getMaterial().getSapMaterials() != null
							&& row.getMaterial().getSapMaterials().size() > 0) {
						CSVUtils.writeLine(writer, Arrays.asList(
								row.getBizUnit() == null || row.getBizUnit().getName().equals("ASIA") ? "" : row.getBizUnit().getName(),
								Boolean.TRUE.equals(row.getSalesCostFlag()) ? "X" : "",
								row.getMaterial().getManufacturer().getName(),
								row.getMaterial().getFullMfrPartNumber()), '|');
					}
				}
			} finally {
				// Closed before copying, so all buffered text is in the file that SAP receives.
				writer.close();
			}
			copyFileToSAP(file.getAbsolutePath());
			moveFile(file.getAbsolutePath(), config.getBackupPath());
			materialRegionalDAO.batchEndUpdate();
			sapInterfacesBatchesDAO.updateBatchEnd(recordId, 1);
		} catch (CheckedException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception is wrapped, so process() only ever throws CheckedException.
			throw new CheckedException(e);
		}
	}

	/** Always true, like the sales cost pricer job that ScToSapJob runs after it. */
	@Override
	public boolean isRanOnThisServer(String serviceName) {
		// With this override, run() calls process() on whichever node receives the call, without
		// checking the timer service.
		return true;
	}
}
