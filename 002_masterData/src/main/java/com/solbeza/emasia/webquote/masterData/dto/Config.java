/*
 * Carries one job's or file type's settings between ScheduleConfigSB and the loaders. The fields
 * are independent, with no checks or defaults beyond Java's own: null text and a zero row limit.
 */
package com.solbeza.emasia.webquote.masterData.dto;

import java.io.Serializable;

/**
 * The settings of one job or one loaded file type (ScheduleConfigSB). Paths end with a separator.
 */
public class Config implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;
	private String fileName;
	private String inboundPath;
	private String jobTempOutputPath;
	private String sapOutboundPath;
	private String backupPath;
	private String dataFilePostfix;
	/**
	 * Zero until set.
	 */
	private long rowLimit;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getInboundPath() {
		return inboundPath;
	}

	public void setInboundPath(String inboundPath) {
		this.inboundPath = inboundPath;
	}

	public String getJobTempOutputPath() {
		return jobTempOutputPath;
	}

	public void setJobTempOutputPath(String jobTempOutputPath) {
		this.jobTempOutputPath = jobTempOutputPath;
	}

	public String getSapOutboundPath() {
		return sapOutboundPath;
	}

	public void setSapOutboundPath(String sapOutboundPath) {
		this.sapOutboundPath = sapOutboundPath;
	}

	public String getBackupPath() {
		return backupPath;
	}

	public void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}

	public String getDataFilePostfix() {
		return dataFilePostfix;
	}

	public void setDataFilePostfix(String dataFilePostfix) {
		this.dataFilePostfix = dataFilePostfix;
	}

	public long getRowLimit() {
		return rowLimit;
	}

	public void setRowLimit(long rowLimit) {
		this.rowLimit = rowLimit;
	}
}
