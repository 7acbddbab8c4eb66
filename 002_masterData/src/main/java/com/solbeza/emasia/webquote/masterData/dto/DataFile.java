/*
 * Wraps the File of one inbound data file; the reference cannot change once the object is
 * constructed.
 */
package com.solbeza.emasia.webquote.masterData.dto;

import java.io.File;

/**
 * One data file found in a job's inbound folder.
 */
public class DataFile {

	private final File file;

	public DataFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
