/*
 * Searches quote items by the name of their quote's business unit and, when the criteria list any
 * stages, by stage. where and bind are package visible so that QuoteSB can reuse the same filter
 * and append its own conditions. The two must agree: where adds the :stage parameter under exactly
 * the condition in which bind sets it. Results are ordered by id and paged with start and end.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;
import com.solbeza.emasia.webquote.quote.vo.QuoteItemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * My Quote: the quote items of a business unit (optionally of some stages), by id.
 */
@Stateless
@LocalBean
public class MyQuoteSearchSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	/**
	 * A null or empty stage list adds no stage condition, so all stages match and an empty IN list
	 * is never built.
	 */
	static String where(MyQuoteSearchCriteria c) {
		return " from QuoteItem q where q.quote.bizUnit.name = :bu" + (c.getStage() != null && !c.getStage().isEmpty() ? " and q.stage in :stage" : "");
	}

	static <T> TypedQuery<T> bind(TypedQuery<T> query, MyQuoteSearchCriteria c) {
		query.setParameter("bu", c.getBizUnit());
		// This test must mirror the one in where, because setting :stage on a query that lacks the
		// parameter makes JPA reject the call.
		if (c.getStage() != null && !c.getStage().isEmpty()) {
			query.setParameter("stage", c.getStage());
		}
		return query;
	}

	public Long searchCount(MyQuoteSearchCriteria criteria) {
		return bind(em.createQuery("select count(q)" + where(criteria), Long.class), criteria).getSingleResult();
	}

	/** The page of criteria.start, criteria.end rows long. */
	public List<QuoteItemVo> search(MyQuoteSearchCriteria criteria, Locale locale) {
		// end is the page size: start=20 with end=10 returns rows 21 to 30, and a negative end
		// returns none.
		List<QuoteItem> items = bind(em.createQuery("select q" + where(criteria) + " order by q.id", QuoteItem.class), criteria)
				.setFirstResult(criteria.getStart()).setMaxResults(Math.max(criteria.getEnd(), 0)).getResultList();
		List<QuoteItemVo> vos = new ArrayList<QuoteItemVo>();
		for (QuoteItem item : items) {
			QuoteItemVo vo = new QuoteItemVo();
			// Only the item is set, so the balance unconsumed quantity stays null here.
			vo.setQuoteItem(item);
			vos.add(vo);
		}
		return vos;
	}
}
