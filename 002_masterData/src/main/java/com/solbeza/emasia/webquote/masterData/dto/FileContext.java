/*
 * Holds the parallel arrays of one loading run, which are set from outside. The constructor stores
 * nothing, so each array is null until its setter runs.
 */
package com.solbeza.emasia.webquote.masterData.dto;

import java.util.List;

/**
 * What one loading run works on: the configs of its file types (tables), and for each table its
 * data files and their lines, indexed [table][file].
 */
public class FileContext {

	private Config[] config;
	private DataFile[][] dataFiles;
	/**
	 * dataFileList[i][j] holds the lines of dataFiles[i][j], and that table's settings are in
	 * config[i].
	 */
	private List<String>[][] dataFileList;

	public FileContext(String[] tables) {
	}

	public Config[] getConfig() {
		return config;
	}

	public void setConfig(Config[] config) {
		this.config = config;
	}

	public DataFile[][] getDataFiles() {
		return dataFiles;
	}

	public void setDataFiles(DataFile[][] dataFiles) {
		this.dataFiles = dataFiles;
	}

	public List<String>[][] getDataFileList() {
		return dataFileList;
	}

	public void setDataFileList(List<String>[][] dataFileList) {
		this.dataFileList = dataFileList;
	}
}
