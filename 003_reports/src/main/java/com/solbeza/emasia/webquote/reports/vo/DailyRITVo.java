/*
 * Serializable holder naming a business unit, a report type and the users to add as recipients of
 * that report type.
 */
package com.solbeza.emasia.webquote.reports.vo;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.User;

import java.io.Serializable;
import java.util.List;

/**
 * The users to add as recipients of a report type in a business unit.
 */
public class DailyRITVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BizUnit bizUnit;
	private String reportType;
	/**
	 * The setter keeps the list it is given without copying it, so later changes by the caller
	 * show through.
	 */
	private List<User> userLst;

	public BizUnit getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(BizUnit bizUnit) {
		this.bizUnit = bizUnit;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public List<User> getUserLst() {
		return userLst;
	}

	public void setUserLst(List<User> userLst) {
		this.userLst = userLst;
	}
}
