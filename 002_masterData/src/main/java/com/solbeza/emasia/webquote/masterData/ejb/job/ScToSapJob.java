/*
 * Chains two remote jobs: process() runs the sales cost flag job's executeTask and then the sales
 * cost pricer job's executeTask. It throws a CheckedException if either injected reference is
 * null. The int results of both calls are discarded, so the pricer step runs whatever the flag
 * step returned. Entry points and error wrapping follow the same pattern as
 * SalesCostPricerToSapJob.
 */
package com.solbeza.emasia.webquote.masterData.ejb.job;

import com.solbeza.emasia.webquote.masterData.ejb.SapJob;
import com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostFlagToSapRemote;
import com.solbeza.emasia.webquote.masterData.ejb.remote.SalesCostPricerToSapRemote;
import com.solbeza.emasia.webquote.masterData.ejb.remote.ScToSapRemote;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;
import com.solbeza.emasia.webquote.utilities.schedule.IScheduleTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.Timer;

import org.jboss.ejb3.annotation.TransactionTimeout;

/**
 * Runs the sales cost flag job and then the sales cost pricer job.
 */
@Stateless
@Local(IScheduleTask.class)
@Remote(ScToSapRemote.class)
public class ScToSapJob extends SapJob implements ScToSapRemote {

	private static Logger logger = Logger.getLogger(ScToSapJob.class.getName());

	/**
	 * Same id and job name as SalesCostPricerToSapJob, so this job's log lines carry the same
	 * labels as the pricer job's.
	 */
	private static final String PROCESS_ID = "SC_PRICER";
	private static final String JOB_NAME = "Sales Cost Pricer Job";

	@EJB
	SalesCostPricerToSapRemote salesCostPricerToSapRemote;
	
	@EJB
	SalesCostFlagToSapRemote salesCostFlagToSapRemote;

	public ScToSapJob() {
		super();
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
		// Returns 1 on success and 0 when run() throws.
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
			// A missing flag reference stops the run before either job starts.
			if (salesCostFlagToSapRemote == null) {
				CheckedException ce = new CheckedException();
				ce.setMessage("ERROR: salesCostFlagToSapRemote is NULL");
				throw ce;
			}
			// Must run before the pricer job; its return value is ignored.
			salesCostFlagToSapRemote.executeTask();
			
			if (salesCostPricerToSapRemote == null) {
				CheckedException ce = new CheckedException();
				ce.setMessage("ERROR: salesCostPricerToSapRemote is NULL");
				throw ce;
			}

			// SalesCostPricerToSapJob.executeTask() catches its own exceptions and returns 0, so a
			// pricer failure reaches only that job's log, not this method.
			salesCostPricerToSapRemote.executeTask();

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

	@Override
	public boolean isRanOnThisServer(String serviceName) {
		return true;
	}
}
