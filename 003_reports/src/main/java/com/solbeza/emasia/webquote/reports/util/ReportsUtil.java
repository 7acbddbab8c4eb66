/*
 * Static helpers for report jobs: two JPA lookups that run on a caller-supplied EntityManager, and
 * helpers that build and take apart offline report file names. The name builder joins report name,
 * user and a millisecond timestamp with hyphens. The two extractors depend on that layout, cutting
 * at the first and last hyphen and at the first dot.
 */
package com.solbeza.emasia.webquote.reports.util;

import com.solbeza.emasia.webquote.entity.DrProjectHeader;
import com.solbeza.emasia.webquote.entity.OfflineReport;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

public class ReportsUtil {
	
    /**
     * JPQL for reports that share the given report's employee, creation time and service bean and
     * still have sendFlag 0.
     */
    static final String BATCH_SQL = "select a from OfflineReport a where a.employeeId=:employeeId and a.createdOn=:createdOn and a.serviceBeanId=:serviceBeanId and a.sendFlag = 0";

	
	private static Logger logger = Logger.getLogger(ReportsUtil.class.getName());
	
	/**
	 * Ids are fetched in chunks of 999 while more than 1000 remain, then the rest in one query;
	 * 2500 ids run as 999, 999 and 502. Fetched ids are removed from the caller's list, so that
	 * list is changed on return. A null or empty list yields an empty map, and headers with the
	 * same projectId keep only the last one put.
	 */
	public static Map<Long,DrProjectHeader> findDrpjHeaderSalesQuote(List<Long> lst,EntityManager em){
		   Map<Long,DrProjectHeader> rmap = new HashMap<>();
		   List<DrProjectHeader> drLst = new ArrayList<>();
		   
		   if(lst != null && lst.size() >0) {
			   //split in bulk,there is a limitation in the number of parameters can be processed within 'in' operator
				while (lst.size() > 1000) { 
					
					TypedQuery<DrProjectHeader> q = em.createQuery(
							"select d from DrProjectHeader d where d.projectId in :idLst",
							DrProjectHeader.class);
					q.setParameter("idLst", lst.subList(0, 999));
					drLst.addAll(q.getResultList());
					lst.removeAll(lst.subList(0, 999));
				}
				TypedQuery<DrProjectHeader> q = em.createQuery(
						"select d from DrProjectHeader d where d.projectId in :idLst", DrProjectHeader.class);
				q.setParameter("idLst", lst);
				drLst.addAll(q.getResultList());
		   }
			
			if (drLst.size() > 0) {
				for (DrProjectHeader d : drLst) {
					rmap.put(d.getProjectId(), d);
				}

				return rmap;
			} else {
				return rmap;
			}
		}
	
	public static List<OfflineReport> findBatchRequestForOffineAndPartMaster(OfflineReport rpt,EntityManager em){		
		Query query = em.createQuery(BATCH_SQL);
		
		query.setParameter("employeeId",rpt.getEmployeeId());
		query.setParameter("createdOn",rpt.getCreatedOn());
		query.setParameter("serviceBeanId",rpt.getServiceBeanId());
		
		List<OfflineReport> offlineReps = query.getResultList();
		
		return offlineReps;
	}
	
	/**
	 * Builds a fixed prefix, then the report name, user and a yyyyMMddHHmmssSSS timestamp in the
	 * local time zone joined by hyphens, then a dot and the suffix.
	 */
	public static String generateOfflineReportFileName(String user,String suffixStr,String reportName) {		
		DateFormat df= new SimpleDateFormat("yyyyMMddHHmmssSSS");
		 Calendar calendar = Calendar.getInstance();
		String timeStr = df.format(calendar.getTime());		
		
		return "WebQuote_Offline_Report_" +reportName+"-"+user + "-" + timeStr + "." + suffixStr;	

	}
	
	/**
	 * Returns the text between the first and the last hyphen, which is the user part only when the
	 * report name has no hyphen.
	 */
	public static String extractEmployeeIdFromFileName(String fileName){		
		return fileName.substring(fileName.indexOf("-")+1,fileName.lastIndexOf("-"));
	}
	
	/**
	 * Parses the text between the last hyphen and the first dot with the builder's pattern; a dot
	 * in the report name or user moves that cut. A parse failure is logged and rethrown rather
	 * than returned as null.
	 */
	public static Date extractDateFromFileName(String fileName) throws ParseException{
		String timeStr = fileName.substring(fileName.lastIndexOf("-")+1,fileName.indexOf("."));
		
		DateFormat df= new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = null;
		try {
			date = df.parse(timeStr);
		} catch (ParseException e) {		
			logger.log(Level.SEVERE, "extract Date From FileName!, Exception message" + e.getMessage(), e);
			throw e;
		}
		
		return date;
	}
	
}
