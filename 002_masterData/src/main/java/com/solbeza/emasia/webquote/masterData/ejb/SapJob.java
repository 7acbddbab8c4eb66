/*
 * Base for timer tasks that export a file to SAP. run() calls the subclass's process() only on the
 * node named by the HA timer singleton service, so one node in a cluster does the export, and
 * every other node logs a skip. process() implementations call copyFileToSAP and then moveFile.
 * Both read their folders from ScheduleConfigSB on each call, and both turn an IOException into a
 * CheckedException.
 */
package com.solbeza.emasia.webquote.masterData.ejb;

import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.FileUtils;
import com.solbeza.emasia.webquote.utilities.schedule.HATimerService;
import com.solbeza.emasia.webquote.utilities.schedule.IScheduleTask;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.ejb.EJB;

import org.jboss.as.server.CurrentServiceContainer;
import org.jboss.msc.service.ServiceController;

/**
 * Base of the jobs that export files to SAP: run() runs process() on the node that runs the timer
 * service; the files go to the SAP outbound folder and then to the backup folder.
 */
public abstract class SapJob implements IScheduleTask {

	private static final Logger logger = Logger.getLogger(SapJob.class.getName());

	/**
	 * Set by each subclass's constructor and used in the skip log; subclasses also pass it on, for
	 * example as the batch name.
	 */
	protected String processId;
	protected String jobName;

	@EJB
	private ScheduleConfigSB sapJobConfigSB;

	public abstract void process() throws CheckedException;

	public void run() throws CheckedException {
		// A missing jboss.node.name property gives null, and isRanOnThisServer answers false for
		// null, so the job then never runs on this node.
		if (isRanOnThisServer(System.getProperty("jboss.node.name"))) {
			process();
		} else {
			logger.info(jobName + " (" + processId + ") does not run on this node");
		}
	}

	/** Whether the timer service (HATimerService) is up here with the given node name as its value. */
	public boolean isRanOnThisServer(String serviceName) {
		ServiceController<?> service = CurrentServiceContainer.getServiceContainer().getService(HATimerService.SINGLETON_SERVICE_NAME);
		// False unless the service exists, is UP and has a value equal to the node name, so a
		// service that is starting or stopping also means no run.
		return service != null && ServiceController.State.UP.equals(service.getState()) && serviceName != null
				&& serviceName.equals(service.getValue());
	}

	/** Copies the file into the configured SAP outbound folder. */
	public void copyFileToSAP(String filePath) throws CheckedException {
		File source = new File(filePath);
		try {
			// The copy keeps the source file's name and leaves the source in place, so moveFile is
			// still needed afterwards.
			FileUtils.copyFile(source, new File(sapJobConfigSB.getCommonConfig().getSapOutboundPath(), source.getName()));
		} catch (IOException e) {
			throw new CheckedException(e);
		}
	}

	/** Moves the file into the folder (the backup). */
	public void moveFile(String filePath, String toFolder) throws CheckedException {
		File source = new File(filePath);
		try {
			FileUtils.copyFile(source, new File(toFolder, source.getName()));
		} catch (IOException e) {
			throw new CheckedException(e);
		}
		// The source is deleted only after copyFile returns without an exception; if the delete
		// fails, the copy stays in the target folder and the error is thrown.
		if (!source.delete()) {
			throw new CheckedException("Can not move " + filePath + " to " + toFolder);
		}
	}
}
