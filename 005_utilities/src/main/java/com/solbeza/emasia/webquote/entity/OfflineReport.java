/*
 * JPA entity for one offline report entry: an employee id, a report name, a service bean id, a
 * type, a send flag and a creation timestamp. Every field except the generated id is a plain
 * column set by the caller. Nothing is defaulted or derived in this class.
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

@Entity
@Table(name = "OFFLINE_REPORT")
public class OfflineReport implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * The employee id as a plain string, not a join to User.
	 */
	@Column(name = "EMPLOYEE_ID")
	private String employeeId;

	@Column(name = "REPORT_NAME")
	private String reportName;

	@Column(name = "SERVICE_BEAN_ID")
	private String serviceBeanId;

	/**
	 * Mapped to the column TYPE by default naming.
	 */
	private String type;

	/**
	 * An Integer with no default here, so a new row stores null unless it is set.
	 */
	@Column(name = "SEND_FLAG")
	private Integer sendFlag;

	/**
	 * Not filled automatically; the caller supplies the creation time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_ON")
	private Date createdOn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getServiceBeanId() {
		return serviceBeanId;
	}

	public void setServiceBeanId(String serviceBeanId) {
		this.serviceBeanId = serviceBeanId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(Integer sendFlag) {
		this.sendFlag = sendFlag;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
}
