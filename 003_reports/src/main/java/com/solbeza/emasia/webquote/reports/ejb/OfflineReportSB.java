/*
 * Stores and updates OfflineReport request rows and starts their delivery through a remote EJB.
 * Transactions are bean-managed: each write method opens and ends its own UserTransaction, rolling
 * back on failure. sendOffLineReportRemote runs asynchronously, builds a JNDI name from a
 * configured application name and the bean class named in the parameter, and calls
 * sendOffLineReport on the bean it finds.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.OfflineReport;
import com.solbeza.emasia.webquote.exception.WebQuoteRuntimeException;
import com.solbeza.emasia.webquote.reports.ejb.remote.OffLineRemote;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.vo.OfflineReportParam;

import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.UserTransaction;

@Stateless
@LocalBean
@TransactionManagement(value = TransactionManagementType.BEAN)
public class OfflineReportSB {

	@Resource
	UserTransaction ut;

	@EJB
	SysConfigSB sysConfigSB;

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	static Logger logger = Logger.getLogger("OfflineReportSB");

	final static String BATCH_SQL = "select a from OfflineReport a where a.employeeId=:employeeId and a.createdOn=:createdOn and a.serviceBeanId=:serviceBeanId and a.sendFlag = 0";

	/**
	 * Returns requests whose type is null and whose sendFlag is 0.
	 */
	public List<OfflineReport> findAll() {

		Query query = em.createQuery("select c from OfflineReport c where c.type is null and c.sendFlag = 0");

		@SuppressWarnings("unchecked")
		List<OfflineReport> offlineReps = query.getResultList();
		return offlineReps;

	}

	/**
	 * Delegates to ReportsUtil with this bean's EntityManager, so the shared query runs in this
	 * persistence context.
	 */
	public List<OfflineReport> findBatchRequest(OfflineReport rpt) {

		return ReportsUtil.findBatchRequestForOffineAndPartMaster(rpt, em);
	}

	/**
	 * Persists the whole list in one transaction and returns the id of its first element, read
	 * after commit. An empty list returns 0; any failure, including a null list failing in the
	 * loop, is logged and rolled back and also returns 0, so the result alone does not tell
	 * failure from empty input.
	 */
	public long createOfflineReportRequest(List<OfflineReport> rptList) {
		try {
			ut.begin();
			for (OfflineReport or : rptList) {
				this.em.persist(or);
			}
			em.flush();
			ut.commit();
			if (rptList != null && rptList.size() > 0)
				return rptList.get(0).getId();
			else
				return 0;
		} catch (Exception e) {
			try {
				logger.log(Level.SEVERE, "Exception in create offline report" + e.getMessage(), e);

				ut.rollback();
				return 0;
			} catch (Exception syex) {
				logger.log(Level.SEVERE, "Exception in roll back transaction" + syex.getMessage(), syex);

				return 0;
			}

		}

	}

	/**
	 * Unlike create, a failure is rethrown as WebQuoteRuntimeException after the rollback attempt,
	 * with the original exception as its cause.
	 */
	public void updateOfflineReport(OfflineReport offlineRpt) {
		try {
			ut.begin();
			em.merge(offlineRpt);
			em.flush();
			ut.commit();
		} catch (Exception e) {
			try {
				logger.log(Level.SEVERE, "Exception in update offline report" + e.getMessage(), e);

				ut.rollback();
			} catch (Exception syex) {
				logger.log(Level.SEVERE, "Exception in roll back transaction" + syex.getMessage(), syex);

			}
			throw new WebQuoteRuntimeException("Exception in update offline report" + e.getMessage(), e);
		}
	}

	@Asynchronous
	public void sendOffLineReportRemote(OfflineReportParam param) {
		logger.info(" Call sendOffLineReportRemote,RemoteClass==" + param.getRemoteEjbClass());
		Context context = null;
		try {
			final Hashtable props = new Hashtable();
			// This property lets InitialContext resolve names with the "ejb:" prefix through the
			// JBoss EJB client naming package.
			props.put("java.naming.factory.url.pkgs", "org.jboss.ejb.client.naming");
			context = new InitialContext(props);
			final String appName = sysConfigSB.getProperyValue("RPT_APP_NAME");
			final String moduleName = "WQ_EJB_Reports";
			final String distinctName = "";
			final String beanName = param.getRemoteEjbClass();
			final String viewClassName = OffLineRemote.class.getName();
			System.out.println("Looking EJB via JNDI ");
			System.out.println("ejb:" + appName + "/" + moduleName + "/" + beanName + "!" + viewClassName);

			// With application name A and bean class B the name is "ejb:A/WQ_EJB_Reports/B!"
			// followed by the full OffLineRemote class name; distinctName takes no part in it.
			final OffLineRemote remoteBean = (OffLineRemote) context.lookup("ejb:" + appName + "/"
					+ moduleName + "/" + beanName + "!" + viewClassName);
			logger.info("EJB FOUND ::" + remoteBean.toString());
			remoteBean.sendOffLineReport(param);
			System.out.println("Calll Remote sendOffLineReportRemote Ejb end");

		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			// The thrown exception wraps a new empty RuntimeException, so it carries only the
			// original message text; the original stack trace is in the log line above.
			throw new WebQuoteRuntimeException(
					"Exception Occured while invoking the bean in sendOffLineReportRemote Method : " + e.getMessage(), new RuntimeException());
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException e) {
					// the report call has already ended
				}
			}
		}
	}

}
