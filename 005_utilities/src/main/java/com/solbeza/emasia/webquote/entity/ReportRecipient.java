/*
 * Maps one REPORT_RECIPIENT row that pairs a report type string with a User and a business unit;
 * the same user may appear in many rows, and nothing here stops duplicates.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "REPORT_RECIPIENT")
public class ReportRecipient implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * A free string; no set of report types is defined in this class.
	 */
	@Column(name = "REPORT_TYPE")
	private String reportType;

	/**
	 * Joined through BZ_UNIT_NAME, a different column name from the BIZ_UNIT_NAME used by Quote
	 * and PromotionItem.
	 */
	@ManyToOne
	@JoinColumn(name = "BZ_UNIT_NAME")
	private BizUnit bzUnit;

	@ManyToOne
	@JoinColumn(name = "USER_ID")
	private User user;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public BizUnit getBzUnit() {
		return bzUnit;
	}

	public void setBzUnit(BizUnit bzUnit) {
		this.bzUnit = bzUnit;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
