/*
 * Serializable holder of the filters shared by the quote cycle time and daily output reports. It
 * holds lists of stages, statuses, business units and data accesses; a single team, manufacturer
 * and pricer value; and a sent-out date range. Setters store the references they are given, so a
 * caller that later changes a list also changes the criteria.
 */
package com.solbeza.emasia.webquote.reports.vo;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.DataAccess;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Filters of the quote cycle time and daily output reports.
 */
public class QuoteReportCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> stage;
	private List<String> status;
	private String sTeam;
	private String sMfr;
	private String qcPricer;
	/**
	 * From and to bound the sent-out date range; either may be null.
	 */
	private Date sentOutDateFrom;
	private Date sentOutDateTo;
	private List<BizUnit> bizUnits;
	private List<DataAccess> dataAccesses;

	public List<String> getStage() {
		return stage;
	}

	public void setStage(List<String> stage) {
		this.stage = stage;
	}

	public List<String> getStatus() {
		return status;
	}

	public void setStatus(List<String> status) {
		this.status = status;
	}

	/**
	 * The accessors are named getsTeam and setsTeam after the field, so bean-based binding sees
	 * the property as sTeam.
	 */
	public String getsTeam() {
		return sTeam;
	}

	public void setsTeam(String sTeam) {
		this.sTeam = sTeam;
	}

	public String getsMfr() {
		return sMfr;
	}

	public void setsMfr(String sMfr) {
		this.sMfr = sMfr;
	}

	public String getQcPricer() {
		return qcPricer;
	}

	public void setQcPricer(String qcPricer) {
		this.qcPricer = qcPricer;
	}

	public Date getSentOutDateFrom() {
		return sentOutDateFrom;
	}

	public void setSentOutDateFrom(Date sentOutDateFrom) {
		this.sentOutDateFrom = sentOutDateFrom;
	}

	public Date getSentOutDateTo() {
		return sentOutDateTo;
	}

	public void setSentOutDateTo(Date sentOutDateTo) {
		this.sentOutDateTo = sentOutDateTo;
	}

	public List<BizUnit> getBizUnits() {
		return bizUnits;
	}

	public void setBizUnits(List<BizUnit> bizUnits) {
		this.bizUnits = bizUnits;
	}

	public List<DataAccess> getDataAccesses() {
		return dataAccesses;
	}

	public void setDataAccesses(List<DataAccess> dataAccesses) {
		this.dataAccesses = dataAccesses;
	}
}
