/*
 * JPA entity recording one failed record from a data-file load: the file name, function code,
 * record text, error message and a creation timestamp. Every field is a plain column with a
 * setter, and nothing is derived or defaulted here. The caller must therefore fill the row before
 * persisting it.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An error met while loading a data file: the file, the function (file type), the record.
 */
@Entity
@Table(name = "DATA_SYNC_ERROR")
public class DataSyncError implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "FILE_NAME")
	private String fileName;

	/**
	 * ERROR_RECORD holds the whole record as one string.
	 */
	@Column(name = "ERROR_RECORD")
	private String errorRecord;

	@Column(name = "FUNCTION_CODE")
	private String functionCode;

	/**
	 * TIMESTAMP keeps the time of day as well as the date. Nothing sets it automatically, so a
	 * caller that leaves it unset stores null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATING_DATE")
	private Date creatingDate;

	/**
	 * The message is stored as given; no length limit is enforced in this class.
	 */
	@Column(name = "ERROR_MESSAGE")
	private String errorMessage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getErrorRecord() {
		return errorRecord;
	}

	public void setErrorRecord(String errorRecord) {
		this.errorRecord = errorRecord;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public Date getCreatingDate() {
		return creatingDate;
	}

	public void setCreatingDate(Date creatingDate) {
		this.creatingDate = creatingDate;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
