/*
 * Builds a new Config from system settings on every call, with nothing cached, so a changed
 * setting takes effect on the next job run. Each folder setting gets a trailing separator, so
 * callers can append a file name directly, and the folder is created on disk as a side effect.
 * getConfig adds the table name as both class name and file name prefix.
 */
package com.solbeza.emasia.webquote.masterData.ejb;

import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.io.File;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The configs of the master data jobs, read from the settings on each call. The folders (relative
 * to the server's working directory) are created when missing.
 */
@Stateless
public class ScheduleConfigSB {

	@EJB
	private SysConfigSB sysConfigSB;

	/** The folders, data file postfix and row limit that every job shares. */
	public Config getCommonConfig() {
		Config config = new Config();
		config.setInboundPath(folder("MASTER_DATA_INBOUND_PATH"));
		config.setJobTempOutputPath(folder("MASTER_DATA_TEMP_PATH"));
		config.setSapOutboundPath(folder("SAP_OUTBOUND_PATH"));
		config.setBackupPath(folder("MASTER_DATA_BACKUP_PATH"));
		config.setDataFilePostfix(value("MASTER_DATA_FILE_POSTFIX", ""));
		// An unset row limit reads as 0, while a value that is not a number throws
		// NumberFormatException out of every caller.
		config.setRowLimit(Long.parseLong(value("SAP_ROW_LIMIT", "0").trim()));
		return config;
	}

	/** The config of one file type: its data files are named <table>...<postfix>. */
	public Config getConfig(String table) {
		Config config = getCommonConfig();
		config.setClassName(table);
		config.setFileName(table);
		return config;
	}

	private String value(String name, String otherwise) {
		String value = sysConfigSB.getProperyValue(name);
		return value == null ? otherwise : value;
	}

	private String folder(String name) {
		String path = value(name, "");
		if (!path.endsWith("/") && !path.endsWith(File.separator)) {
			path += File.separator;
		}
		new File(path).mkdirs();
		return path;
	}
}
