package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.quote.vo.MyQuoteSearchCriteria;

import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The working platform's lazy table: the items of MyQuoteSearchSB's search, ordered by id.
 */
@Stateless
@LocalBean
public class QuoteSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	public int findLazyDataCount(MyQuoteSearchCriteria criteria, String sortField, String sortOrder, Object filter, Map<String, Object> filters) {
		return MyQuoteSearchSB.bind(em.createQuery("select count(q)" + MyQuoteSearchSB.where(criteria), Long.class), criteria).getSingleResult().intValue();
	}

	public List<QuoteItem> findLazyData(MyQuoteSearchCriteria criteria, int first, int pageSize, String sortField, String sortOrder, Map<String, Object> filters) {
		return MyQuoteSearchSB.bind(em.createQuery("select q" + MyQuoteSearchSB.where(criteria) + " order by q.id " + ("DESC".equals(sortOrder) ? "desc" : "asc"), QuoteItem.class), criteria)
				.setFirstResult(first).setMaxResults(Math.max(pageSize, 0)).getResultList();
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
				numbers[p instanceof com.solbeza.emasia.webquote.entity.ProgramPricer ? 1 : 2]++;
			}
		}
		return numbers;
	}
}
