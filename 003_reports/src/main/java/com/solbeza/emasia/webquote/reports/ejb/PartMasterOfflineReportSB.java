/*
 * Keeps OfflineReport request rows for part master reports with bean-managed transactions, much as
 * OfflineReportSB does but without a remote send step. Reads use the EntityManager directly; each
 * write opens a UserTransaction and commits or rolls back within the same call.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.OfflineReport;
import com.solbeza.emasia.webquote.exception.WebQuoteRuntimeException;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.UserTransaction;

@Stateless
@TransactionManagement(value = TransactionManagementType.BEAN)
public class PartMasterOfflineReportSB {
	
	@Resource
	UserTransaction ut;
	
	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;
	
	static Logger logger = Logger.getLogger("PartMasterOfflineReportSB");
	
	final static String BATCH_SQL = "select a from OfflineReport a where a.employeeId=:employeeId and a.createdOn=:createdOn and a.serviceBeanId=:serviceBeanId and a.sendFlag = 0";
	
	/**
	 * Returns requests whose type is null and whose sendFlag is 0, the same set
	 * OfflineReportSB.findAll returns.
	 */
	public List<OfflineReport> findAll(){
		
		Query query = em.createQuery("select c from OfflineReport c where c.type is null and c.sendFlag = 0");

		@SuppressWarnings("unchecked")
		List<OfflineReport> offlineReps = query.getResultList();
		return offlineReps;
		
	}
	
	public List<OfflineReport> findBatchRequest(OfflineReport rpt)
	{

		return ReportsUtil.findBatchRequestForOffineAndPartMaster(rpt, em);
	}
	
	/**
	 * Persists all elements in one transaction and returns the first element's id, or 0 when the
	 * list is empty.
	 */
	public long createPartMasterOfflineReportRequest(List<OfflineReport> rptList)
	{
		logger.info("call | createPartMasterOfflineReportRequest");
		try
		{
			ut.begin();
			for(OfflineReport or:rptList){
				this.em.persist(or);
			}
			em.flush();
			ut.commit();	
			if(rptList!=null&&rptList.size()>0)
				return rptList.get(0).getId();
			else
				return 0;
		}
		catch (Exception e)
		{
			// Any failure, including a null list failing in the loop, rolls back and returns 0
			// without rethrowing; a rollback error is only logged.
			try
			{
				ut.rollback();
			}
			catch (Exception syex)
			{
				logger.log(Level.SEVERE, "Exception occurred in roll back OfflineReport " + syex.getMessage(), syex);
			}

			// The original error is logged after the rollback attempt, so any rollback failure
			// appears in the log before it.
			logger.log(Level.SEVERE, "Exception occurred in OfflineReport persisting  " + e.getMessage(), e);
			return 0;
		}

		
	}
	
	/**
	 * Merge and commit in one transaction. On failure it rolls back, logs and throws.
	 */
	public void updateOfflineReport(OfflineReport offlineRpt)
	{
		try
		{
			ut.begin();
			em.merge(offlineRpt);
			em.flush();
			ut.commit();
		}
		catch (Exception e)
		{
			try
			{
				ut.rollback();
			}
			catch (Exception syex)
			{
				logger.log(Level.SEVERE, "Exception occurred in rollback on Update OfflineReport  " + syex.getMessage(), syex);
			}
			logger.log(Level.SEVERE,
					"Exception occurred in begin and commit in UpdateOfflineReport method while generating report" + e.getMessage(), e);
			// The rethrown exception keeps the original as its cause.
			throw new WebQuoteRuntimeException("Exception occurred in UpdateOfflineReport " + e.getMessage(), e);
		}
	}
}
