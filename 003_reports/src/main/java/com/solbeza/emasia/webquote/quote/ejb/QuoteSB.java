/*
 * Backs a lazily loaded table of quote items: one method counts the matching rows and the other
 * returns a page. Both start from MyQuoteSearchSB's where clause and parameter binding, then add
 * one equality condition per table filter with numbered parameters, so the count and the page see
 * the same rows. Pages are ordered by id, and the order is descending only when the sort order is
 * exactly DESC. A separate method counts the pricers of an item's quoted material by kind.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * The working platform's lazy table: the items of MyQuoteSearchSB's search that match the table's
 * filters, ordered by id.
 */
@Stateless
@LocalBean
public class QuoteSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	public int findLazyDataCount(MyQuoteSearchCriteria criteria, String sortField, String sortOrder, Object filter, Map<String, Object> filters) {
		// No order by is passed, because a count query needs none.
		return filtered("select count(q)", "", criteria, filters, Long.class).getSingleResult().intValue();
	}

	public List<QuoteItem> findLazyData(MyQuoteSearchCriteria criteria, int first, int pageSize, String sortField, String sortOrder, Map<String, Object> filters) {
		// Any sort order other than the exact string DESC, including null, gives ascending id
		// order.
		return filtered("select q", " order by q.id " + ("DESC".equals(sortOrder) ? "desc" : "asc"), criteria, filters, QuoteItem.class)
				.setFirstResult(first).setMaxResults(Math.max(pageSize, 0)).getResultList();
	}

	/**
	 * MyQuoteSearchSB's query of the criteria, narrowed by each filter: the named field of the item
	 * equals the value.
	 */
	private <T> TypedQuery<T> filtered(String select, String orderBy, MyQuoteSearchCriteria criteria, Map<String, Object> filters, Class<T> type) {
		StringBuilder jpql = new StringBuilder(select).append(MyQuoteSearchSB.where(criteria));
		List<Object> values = new ArrayList<Object>();
		if (filters != null) {
			// Each filter key names an item field and gets its own parameter, numbered by its
			// position. For example, filters {status: X, stage: Y} append q.status = :filter1 and
			// q.stage = :filter2 in the map's iteration order.
			for (Map.Entry<String, Object> filter : filters.entrySet()) {
				values.add(filter.getValue());
				jpql.append(" and q.").append(filter.getKey()).append(" = :filter").append(values.size());
			}
		}
		// The order by goes after all filter conditions. The base parameters are bound before the
		// filter values.
		TypedQuery<T> query = MyQuoteSearchSB.bind(em.createQuery(jpql.append(orderBy).toString(), type), criteria);
		for (int i = 0; i < values.size(); i++) {
			// Index i maps to filter(i+1) because each name was numbered from the list size after
			// its add, which starts at 1.
			query.setParameter("filter" + (i + 1), values.get(i));
		}
		return query;
	}

	/**
	 * Pricers of the item's quoted material: [all, program pricers, other (future) pricers].
	 */
	public int[] calPricerNumber(QuoteItem item) {
		int[] numbers = new int[3];
		if (item.getQuotedMaterial() != null) {
			List<Pricer> pricers = em.createQuery("select p from Pricer p where p.material = :m", Pricer.class)
					.setParameter("m", item.getQuotedMaterial()).getResultList();
			for (Pricer p : pricers) {
				numbers[0]++;
				// Every pricer is counted in cell 0 and in exactly one of cells 1 and 2, so cell 0
				// equals their sum. With no quoted material all three cells stay 0.
				numbers[p instanceof com.solbeza.emasia.webquote.entity.ProgramPricer ? 1 : 2]++;
			}
		}
		return numbers;
	}
}
