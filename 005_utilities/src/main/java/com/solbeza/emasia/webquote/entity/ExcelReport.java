/*
 * JPA entity pairing a report name with the name of its Excel template file.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A report's Excel template: the file under TEMPLATE_PATH whose first sheet's header row the rows are written below.
 */
@Entity
@Table(name = "EXCEL_REPORT")
public class ExcelReport implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "REPORT_NAME")
	private String reportName;

	/**
	 * Stores only a name, not the file's content; the template itself is read from disk.
	 */
	@Column(name = "TEMPLATE_NAME")
	private String templateName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
