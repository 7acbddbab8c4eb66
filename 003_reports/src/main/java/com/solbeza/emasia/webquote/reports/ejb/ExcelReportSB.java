/*
 * Looks up ExcelReport rows by report name and keeps them in a static map shared by all instances
 * of this bean, so later calls for the same name skip the database.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.ExcelReport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class ExcelReportSB
{
	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	private static Map<String, ExcelReport> reportTempalte = Collections.synchronizedMap(new HashMap<String, ExcelReport>());
	
	/**
	 * Returns the first matching row or null; the query sets no order, so which of several rows
	 * comes first is up to the database.
	 */
	private ExcelReport queryExcelReport(String reportName)
	{
		ExcelReport excelReport = null;
		TypedQuery<ExcelReport> query = em.createQuery("select e from ExcelReport e where e.reportName = :reportName",
				ExcelReport.class);

		query.setParameter("reportName", reportName);

		List<ExcelReport> excelReports = query.getResultList();

		if (excelReports != null && excelReports.size() > 0)
			excelReport = excelReports.get(0);
		return excelReport;
	}

	public ExcelReport getExcelReportByReportName(String reportName)
	{
		// A cached null counts as a miss, so a name with no row is queried on every call; two
		// concurrent first calls may both query, and the later put wins.
		ExcelReport excelReport = reportTempalte.get(reportName);
		if (excelReport == null)
		{
			excelReport = this.queryExcelReport(reportName);
			reportTempalte.put(reportName, excelReport);
		}
		return excelReport;

	}

}
