/*
 * Maps one TASK_INFO row: the task's identity, whether it is enabled and whether it runs on all
 * nodes, its run status, the seven calendar fields and bookkeeping times. Every value is a plain
 * field set through setters, and the class computes nothing except its toString. A version column
 * lets the persistence provider detect concurrent updates of the same row.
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
import javax.persistence.Version;

/**
 * A scheduled task: its calendar schedule, the JNDI name of the IScheduleTask bean it runs and the
 * state of its timer.
 */
@Entity
@Table(name = "TASK_INFO")
public class TaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "TASK_NAME")
	private String taskName;

	/**
	 * A plain string; this class neither resolves it nor checks it.
	 */
	@Column(name = "TASK_CLASS_NAME")
	private String taskClassName;

	/**
	 * Both flags are Boolean, so null is possible alongside true and false.
	 */
	private Boolean enable;

	@Column(name = "ALL_NODE")
	private Boolean allNode;

	/**
	 * status and lastRunStatus are free strings with no allowed values defined here, and node is
	 * likewise unchecked text.
	 */
	private String status;

	@Column(name = "LAST_RUN_STATUS")
	private String lastRunStatus;

	private String node;

	/**
	 * nextTimeout, startTime and endTime are TIMESTAMP columns that nothing in this class updates.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "NEXT_TIMEOUT")
	private Date nextTimeout;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "START_TIME")
	private Date startTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "END_TIME")
	private Date endTime;

	/**
	 * The seven schedule fields are strings, not numbers, so each can hold any text; this class
	 * does not validate or combine them, and toString leaves them out.
	 */
	private String second;

	private String minute;

	private String hour;

	@Column(name = "DAY_OF_MONTH")
	private String dayOfMonth;

	private String month;

	private String year;

	@Column(name = "DAY_OF_WEEK")
	private String dayOfWeek;

	/**
	 * This class does not fill createdTime or updateTime automatically, so a caller must set them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_TIME")
	private Date createdTime;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPDATE_TIME")
	private Date updateTime;

	/**
	 * The provider increments this on each update and fails a write whose version is stale by
	 * throwing OptimisticLockException; since the class has no accessor for it, only the provider
	 * reads or writes it.
	 */
	@Version
	private Long version;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskClassName() {
		return taskClassName;
	}

	public void setTaskClassName(String taskClassName) {
		this.taskClassName = taskClassName;
	}

	public Boolean getEnable() {
		return enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public Boolean getAllNode() {
		return allNode;
	}

	public void setAllNode(Boolean allNode) {
		this.allNode = allNode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLastRunStatus() {
		return lastRunStatus;
	}

	public void setLastRunStatus(String lastRunStatus) {
		this.lastRunStatus = lastRunStatus;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public Date getNextTimeout() {
		return nextTimeout;
	}

	public void setNextTimeout(Date nextTimeout) {
		this.nextTimeout = nextTimeout;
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

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(String dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		// Lists id, name, class name, status and next timeout in that order; a null field prints
		// as "null", and the date uses Date.toString.
		return "TaskInfo[" + id + ", " + taskName + ", " + taskClassName + ", " + status + ", " + nextTimeout + "]";
	}
}
