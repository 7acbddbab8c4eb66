/*
 * Maps a SAP_INTERFACE_BATCHES row: the interface name, the user who ran it, start and end
 * timestamps and an integer status, with the id generated on insert.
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
 * One run of a SAP interface: opened at its start, closed with its status.
 */
@Entity
@Table(name = "SAP_INTERFACE_BATCHES")
public class SapInterfaceBatches implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "INTERFACE_NAME")
	private String interfaceName;

	/**
	 * A plain string in USER_ID, not a link to the User entity as in ReportRecipient.
	 */
	@Column(name = "USER_ID")
	private String userId;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "START_TIME")
	private Date startTime;

	/**
	 * Nothing in this class sets either time; both stay null until a caller sets them, and the end
	 * is not checked to follow the start.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	/**
	 * An Integer with no codes defined here; it is null until set.
	 */
	private Integer status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
