/*
 * Serializable holder of the ROR report filters. Business units and stages are lists; customer,
 * employee name, team and manufacturer are text; and there is a start and an end date. It has no
 * logic, and setters keep the references they are given.
 */
package com.solbeza.emasia.webquote.reports.vo;

import com.solbeza.emasia.webquote.entity.BizUnit;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Filters of the ROR report.
 */
public class RORReportSearchCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<BizUnit> bizUnits;
	private List<String> stage;
	private String customer;
	private String employeeName;
	private String team;
	private String mfr;
	/**
	 * startDate and endDate are java.util.Date values, so each carries a time of day as well as a
	 * date.
	 */
	private Date startDate;
	private Date endDate;

	public List<BizUnit> getBizUnits() {
		return bizUnits;
	}

	public void setBizUnits(List<BizUnit> bizUnits) {
		this.bizUnits = bizUnits;
	}

	public List<String> getStage() {
		return stage;
	}

	public void setStage(List<String> stage) {
		this.stage = stage;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
