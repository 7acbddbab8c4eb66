/*
 * Reads and maintains data for a daily quote item report, scoped by a business unit name passed in
 * as the region. JPQL queries select RIT items that are pending or finished today, pending IT
 * items, and recipient rows keyed by report type and unit. Recipients are added one row per user
 * and removed by reloading each row by id, all through one container-injected EntityManager.
 */
package com.solbeza.emasia.webquote.reports.ejb;

import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.entity.ReportRecipient;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.reports.vo.DailyRITVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class DailyRITReportSB
{
	private static final Logger LOG = Logger.getLogger(DailyRITReportSB.class.getName());
	/**
	 * Matches items with orginalAuthGp above resaleMargin, status RIT and a drmsNumber set;
	 * pending items match at any age, finished ones only if sentOutTime falls in the :startTime to
	 * :endTime window.
	 */
	private static final String DAILY_CRITERIA_STR = "select q from QuoteItem q join q.quote b where "
			+ "q.orginalAuthGp > q.resaleMargin and q.status = 'RIT' and q.drmsNumber is not null "
			+ "and b.bizUnit.name=:rgn "
			+ "and (q.stage = 'PENDING' or (q.stage = 'FINISH' and q.sentOutTime between :startTime and :endTime))";

	private static final String RECIPIENT_CRITERIA_STR = "select r from ReportRecipient r where r.reportType =:rptType and r.bzUnit.name=:bzUnit";

	private static final String OUT_STANDING_IT_CRITERIA_STR = "select q from QuoteItem q join q.quote b where b.bizUnit.name=:rgn "
			+ "and q.drmsNumber is not null and "
			+ "q.orginalAuthGp > q.resaleMargin and q.status = 'IT' and q.stage = 'PENDING'";

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	public List<QuoteItem> findQuoteItem(String regionStr)
	{

		TypedQuery<QuoteItem> query = em.createQuery(DAILY_CRITERIA_STR, QuoteItem.class);
		query.setParameter("rgn", regionStr);

		// The window is today in the default time zone; run at 14:30, it spans 00:00:00.000 to
		// 23:59:59.999 of that date, both ends inclusive under between.
		query.setParameter("startTime", getStartTime());
		query.setParameter("endTime", getEndTime());
		List<QuoteItem> quoteItemLst = query.getResultList();

		return quoteItemLst;
	}

	/**
	 * Returns the User of each recipient row in query order; a user listed twice for the same type
	 * and unit appears twice.
	 */
	public List<User> findRecipients(String reportTypeStr, String regionStr)
	{
		List<User> usrLst = new ArrayList<User>();
		TypedQuery<ReportRecipient> query = em.createQuery(RECIPIENT_CRITERIA_STR, ReportRecipient.class);
		query.setParameter("rptType", reportTypeStr);
		query.setParameter("bzUnit", regionStr);
		List<ReportRecipient> rptRecipientLst = query.getResultList();
		if (rptRecipientLst != null)
		{
			for (ReportRecipient rp : rptRecipientLst)
			{
				usrLst.add(rp.getUser());
			}
			return usrLst;
		}

		return usrLst;
	}
	public List<ReportRecipient> findRecipientsInfo(String reportTypeStr, String regionStr)
	{
		
		TypedQuery<ReportRecipient> query = em.createQuery(RECIPIENT_CRITERIA_STR, ReportRecipient.class);
		query.setParameter("rptType", reportTypeStr);
		query.setParameter("bzUnit", regionStr);
		List<ReportRecipient> rptRecipientLst = query.getResultList();
		return rptRecipientLst;
	}


	private Date getStartTime()
	{
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MILLISECOND, 0);
		return todayStart.getTime();
	}

	private Date getEndTime()
	{
		Calendar todayEnd = Calendar.getInstance();
		todayEnd.set(Calendar.HOUR_OF_DAY, 23);
		todayEnd.set(Calendar.MINUTE, 59);
		todayEnd.set(Calendar.SECOND, 59);
		todayEnd.set(Calendar.MILLISECOND, 999);
		return todayEnd.getTime();
	}

	/**
	 * Persists one ReportRecipient per user, each with the vo's business unit and report type; a
	 * null user list adds and logs nothing. Flushing after each persist sends that insert at once,
	 * so a database error is raised at the user that caused it.
	 */
	public void addUserToRecipient(DailyRITVo d)
	{
		List<User> uLst = d.getUserLst();
		if (uLst != null)
		{

			for (User u : uLst)
			{
				ReportRecipient rp = new ReportRecipient();
				rp.setBzUnit(d.getBizUnit());
				rp.setReportType(d.getReportType());
				rp.setUser(u);
				em.persist(rp);
				em.flush();
			}
			LOG.info("add recipient Successfully !");
		}
	}

	public void deleteRecipient(ReportRecipient[] rpArr)
	{
		for (ReportRecipient rp : rpArr)
		{
			// Each row is fetched again by id so remove acts on an entity managed by this context
			// rather than on the passed instance.
			ReportRecipient rpD = em.find(ReportRecipient.class, rp.getId());
			em.remove(rpD);
			// The log reads the user from the passed instance, so each element needs a non-null
			// user.
			LOG.info("Remove recipient |" + rp.getUser().getEmployeeId() + "| report type:" + rp.getReportType());
		}

	}

	/**
	 * Unlike findQuoteItem there is no date window: every pending IT item for the unit with a
	 * drmsNumber and orginalAuthGp above resaleMargin is returned.
	 */
	public List<QuoteItem> findOutstandingItQuoteItem(String regionStr)
	{

		TypedQuery<QuoteItem> query = em.createQuery(OUT_STANDING_IT_CRITERIA_STR, QuoteItem.class);
		query.setParameter("rgn", regionStr);
		List<QuoteItem> quoteItemLst = query.getResultList();

		return quoteItemLst;
	}


	public static void main(String[] args)
	{	
	}

}
