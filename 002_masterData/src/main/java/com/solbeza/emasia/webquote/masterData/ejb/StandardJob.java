/*
 * Base of the loading jobs. initCommonLoadingAndSchedule gives one Config per table; with those in
 * a FileContext, loadingActionLoadingAndScheduleFileContext reads the matching inbound files,
 * hands them to saveToDB and then moves every file to backup. saveToDB works one file index at a
 * time: it calls the overridable transfer for each table, then merge once for that index. run()
 * rethrows the CheckedException after mailing it.
 */
package com.solbeza.emasia.webquote.masterData.ejb;

import com.solbeza.emasia.webquote.entity.DataSyncError;
import com.solbeza.emasia.webquote.entity.FreeStock;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.dto.DataFile;
import com.solbeza.emasia.webquote.masterData.dto.FileContext;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.kit.TxtLoadingUnit;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.masterData.util.FileUtils;
import com.solbeza.emasia.webquote.masterData.util.FunctionUtils;
import com.solbeza.emasia.webquote.utilities.bean.MailInfoBean;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.utilities.ejb.MailUtilsSB;
import com.solbeza.emasia.webquote.utilities.schedule.IScheduleTask;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

/**
 * Base of the jobs that load data files: run() runs loadingAction(); a loading job reads the files
 * of each file type (table) from the inbound folder, saves them (saveToDB: transfer each file's
 * lines to objects, then merge them) and moves them to the backup folder. A failure is mailed to
 * the addresses of the setting MASTER_DATA_ERROR_EMAIL_TO (none: only logged).
 */
public abstract class StandardJob implements IScheduleTask {

	private static final Logger logger = Logger.getLogger(StandardJob.class.getName());

	/**
	 * Job label used in the mail subject and in log lines; it stays null until setType is called.
	 */
	private String type;

	@EJB
	private ScheduleConfigSB scheduleConfigSB;

	@EJB
	private DataSyncErrorSB dataSyncErrorSB;

	@EJB
	private SysConfigSB sysConfigSB;

	@EJB
	private MailUtilsSB mailUtilsSB;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public abstract void loadingAction() throws CheckedException;

	public void run() throws CheckedException {
		try {
			loadingAction();
		} catch (CheckedException e) {
			// Only a CheckedException is mailed; a runtime exception from loadingAction leaves
			// run() with no mail or log here.
			sendErrorEmail(e.getMessage(), type + " job error notification");
			throw e;
		}
	}

	/** The config of each file type. */
	public Config[] initCommonLoadingAndSchedule(String[] tables) {
		Config[] configs = new Config[tables.length];
		for (int j = 0; j < tables.length; j++) {
			// Configs keep the order of the tables, and this index j is the table index in every
			// array of the FileContext.
			configs[j] = scheduleConfigSB.getConfig(tables[j]);
		}
		return configs;
	}

	/**
	 * Reads the data files of each file type (by name order) from its inbound folder into the
	 * context, saves them (saveToDB) and moves them to the backup folder.
	 */
	@SuppressWarnings("unchecked")
	public void loadingActionLoadingAndScheduleFileContext(FileContext fileCon) throws CheckedException {
		Config[] configs = fileCon.getConfig();
		DataFile[][] dataFiles = new DataFile[configs.length][];
		List<String>[][] lines = new List[configs.length][];
		for (int j = 0; j < configs.length; j++) {
			final Config config = configs[j];
			File[] files = new File(config.getInboundPath()).listFiles(new FileFilter() {
				@Override
				public boolean accept(File f) {
					// A file matches by its name prefix (the table) and suffix (the postfix); with
					// an empty postfix, every file whose name starts with the table name is taken.
					return f.isFile() && f.getName().startsWith(config.getFileName()) && f.getName().endsWith(config.getDataFilePostfix());
				}
			});
			// listFiles returns null when the folder is missing or unreadable, and that case is
			// handled as no files.
			files = files == null ? new File[0] : files;
			// Sorting compares path names, so within one folder files load in name order, for
			// example MAT_2024011501 before MAT_2024011502; this order also pairs file i of each
			// table in saveToDB.
			Arrays.sort(files);
			dataFiles[j] = new DataFile[files.length];
			lines[j] = new List[files.length];
			for (int i = 0; i < files.length; i++) {
				dataFiles[j][i] = new DataFile(files[i]);
				try {
					// Every file is read before anything is saved, and a read failure throws
					// before the try below, so no file is moved and all of them stay in the
					// inbound folder.
					lines[j][i] = TxtLoadingUnit.getInstance().convertTxt2Java(files[i].getPath());
				} catch (IOException e) {
					throw new CheckedException(e);
				}
			}
		}
		fileCon.setDataFiles(dataFiles);
		fileCon.setDataFileList(lines);
		logger.info(type + ": " + dataFiles[0].length + " file(s) to load");
		try {
			// The finally block backs up and removes the files even when saveToDB throws, so a
			// failed file is not picked up again on the next run.
			saveToDB(fileCon);
		} finally {
			for (int j = 0; j < configs.length; j++) {
				for (DataFile dataFile : dataFiles[j]) {
					try {
						FileUtils.copyFile(dataFile.getFile(), new File(configs[j].getBackupPath(), dataFile.getFile().getName()));
						if (!dataFile.getFile().delete()) {
							logger.severe("Could not remove " + dataFile.getFile() + " after its backup");
						}
					} catch (IOException e) {
						// Backup errors are only logged, so they never replace an exception thrown
						// by saveToDB.
						logger.log(Level.SEVERE, "Could not back up " + dataFile.getFile(), e);
					}
				}
			}
		}
	}

	/**
	 * For each file index: transfers the files of every table to objects, then merges them. A file
	 * that cannot be transferred is recorded in DATA_SYNC_ERROR and stops the job.
	 */
	@SuppressWarnings("unchecked")
	public void saveToDB(FileContext fileCon) throws CheckedException {
		List<String>[][] dataFileList = fileCon.getDataFileList();
		// The number of file indexes comes from the first table; every other table must have at
		// least that many files, or [j][i] runs past its array.
		for (int i = 0; i < dataFileList[0].length; i++) {
			List<Object>[] objList = new List[dataFileList.length];
			String[] fileNameArray = new String[dataFileList.length];
			String[] functionNameArray = new String[dataFileList.length];
			for (int j = 0; j < dataFileList.length; j++) {
				fileNameArray[j] = fileCon.getDataFiles()[j][i].getFile().getName();
				functionNameArray[j] = fileCon.getConfig()[j].getFileName();
				try {
					// Unless a subclass overrides transfer, the result is an empty list.
					objList[j] = transfer(dataFileList[j][i], fileCon.getConfig()[j], functionNameArray[j], fileNameArray[j]);
				} catch (CheckedException e) {
					DataSyncError error = new DataSyncError();
					error.setFileName(fileNameArray[j]);
					error.setErrorRecord("-1");
					error.setFunctionCode(functionNameArray[j]);
					error.setCreatingDate(DateUtils.getCurrentAsiaDateObj());
					error.setErrorMessage("[function] : " + functionNameArray[j] + " [fileName] : " + fileNameArray[j]
							+ " The error occurred durring data transferred to object : [detail] : " + e.getMessage());
					dataSyncErrorSB.createErrorMsg(error);
					// The message key is joined directly to the stored message, with no separator
					// between them.
					throw new CheckedException("wq.error.90031" + error.getErrorMessage());
				}
			}
			// merge runs only after every table of this index has transferred; indexes merged
			// earlier stay saved when a later index fails.
			merge(objList, fileNameArray, functionNameArray);
		}
	}

	/** The objects of one file's lines. */
	public List<Object> transfer(List<String> dataList, Config config, String functionName, String fileName) throws CheckedException {
		return new ArrayList<Object>();
	}

	/** Saves the objects of one file index (one list a table). */
	public void merge(List<Object>[] objList, String[] fileNameArray, String[] functionNameArray) throws CheckedException {
	}

	/**
	 * Free stock lines MFR|FULL_MFR_PART_NUMBER|BIZ_UNIT|QTY (blank lines skipped) to FreeStock
	 * rows; a line of fewer fields stops the file; a quantity that is no number is left empty (the
	 * merge records that row as an error).
	 */
	public List<Object> transferFreeStockLoadingAndScedule(List<String> dataList, Config config, String functionName, String fileName)
			throws CheckedException {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < dataList.size(); i++) {
			// Blank lines are skipped but still counted, so the line number in an error matches
			// the file's own numbering.
			if (dataList.get(i).trim().isEmpty()) {
				continue;
			}
			// Empty fields are kept and every field is trimmed, so "M|P||" gives four fields with
			// the last two empty; fields past the fourth are ignored.
			List<String> fields = FunctionUtils.splitLineData(dataList.get(i), "|", true);
			if (fields.size() < 4) {
				throw new CheckedException("Method=transfer param=[className={" + config.getClassName() + "}] line " + (i + 1)
						+ " of " + fileName + " has " + fields.size() + " fields, 4 expected");
			}
			FreeStock row = new FreeStock();
			row.setMfr(fields.get(0));
			row.setFullMfrPartNumber(fields.get(1));
			row.setBizUnit(fields.get(2));
			try {
				row.setQty(Long.valueOf(fields.get(3)));
			} catch (NumberFormatException e) {
				// For example, a QTY of "" or "12.5" fails Long.valueOf and the row is kept with a
				// null quantity, while a negative whole number is accepted.
				row.setQty(null);
			}
			rows.add(row);
		}
		return rows;
	}

	public void sendErrorEmail(String errorMsg, String subjectStr) {
		String to = sysConfigSB.getProperyValue("MASTER_DATA_ERROR_EMAIL_TO");
		// The error is logged before the address check, so it is recorded even when no mail goes
		// out.
		logger.severe(subjectStr + ": " + errorMsg);
		if (to == null || to.trim().isEmpty()) {
			return;
		}
		List<String> toList = new ArrayList<String>();
		// Each comma-separated entry is trimmed; an empty entry from two adjacent commas stays in
		// the list as an empty string.
		for (String address : to.split(",")) {
			toList.add(address.trim());
		}
		MailInfoBean mib = new MailInfoBean();
		mib.setMailTo(toList);
		mib.setMailSubject(subjectStr);
		mib.setMailContent(errorMsg);
		try {
			mailUtilsSB.sendHtmlMail(mib);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Could not mail the error of " + type, e);
		}
	}
}
