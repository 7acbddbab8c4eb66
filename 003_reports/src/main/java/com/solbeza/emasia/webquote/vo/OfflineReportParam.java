/*
 * Serializable request for an offline report: the employee, the report name, an untyped criteria
 * object, the class name of the bean that builds the report, and the table filters.
 */
package com.solbeza.emasia.webquote.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * An offline report request: who asks, which report, its criteria, the report bean that builds it and the table filters.
 */
public class OfflineReportParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String employeeId;
	private String reportName;
	/**
	 * Typed as Object, so whoever reads it must cast it to the criteria class the named report
	 * expects.
	 */
	private Object criteriaBean;
	private String remoteEjbClass;
	/**
	 * Map of field name to value, the same shape that QuoteSB takes for its lazy table filters.
	 */
	private Map<String, Object> filtersMap;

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

	public Object getCriteriaBean() {
		return criteriaBean;
	}

	public void setCriteriaBean(Object criteriaBean) {
		this.criteriaBean = criteriaBean;
	}

	public String getRemoteEjbClass() {
		return remoteEjbClass;
	}

	public void setRemoteEjbClass(String remoteEjbClass) {
		this.remoteEjbClass = remoteEjbClass;
	}

	public Map<String, Object> getFiltersMap() {
		return filtersMap;
	}

	public void setFiltersMap(Map<String, Object> filtersMap) {
		this.filtersMap = filtersMap;
	}

	@Override
	public String toString() {
		// Only the employee, the report name and the bean class appear; the criteria and filters
		// are left out.
		return "OfflineReportParam[" + employeeId + ", " + reportName + ", " + remoteEjbClass + "]";
	}
}
