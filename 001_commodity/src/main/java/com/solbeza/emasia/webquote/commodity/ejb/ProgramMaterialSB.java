package com.solbeza.emasia.webquote.commodity.ejb;

import com.solbeza.emasia.webquote.commodity.dto.PISearchBean;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QtyBreakPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.QuoteItem;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Catalog pricers with quantity breaks: those of the search's business unit, of its manufacturer
 * when one is given, by id.
 */
@Stateless
@LocalBean
public class ProgramMaterialSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	private static String where(PISearchBean c) {
		return " from QtyBreakPricer p where p.bizUnitBean.name = :bu" + (c.getMfr() != null ? " and p.material.manufacturer.name = :mfr" : "");
	}

	private static <T> TypedQuery<T> bind(TypedQuery<T> query, PISearchBean c) {
		query.setParameter("bu", c.getBizUnit());
		if (c.getMfr() != null) {
			query.setParameter("mfr", c.getMfr());
		}
		return query;
	}

	public int searchQtyBreakPricerCount(PISearchBean criteria) {
		return bind(em.createQuery("select count(p)" + where(criteria), Long.class), criteria).getSingleResult().intValue();
	}

	/** The page from criteria.firstPage, criteria.pageSize rows long. */
	public List<QtyBreakPricer> searchQtyBreakPricerByPage(PISearchBean criteria) {
		return bind(em.createQuery("select p" + where(criteria) + " order by p.id", QtyBreakPricer.class), criteria)
				.setFirstResult(criteria.getFirstPage()).setMaxResults(Math.max(criteria.getPageSize(), 0)).getResultList();
	}

	/**
	 * The quantity breaks of the quoted material's program pricer in the quote's business unit with
	 * the item's cost indicator, comma separated; empty when there is none.
	 */
	public String getOrderQties(QuoteItem item) {
		StringBuilder sb = new StringBuilder();
		if (item.getQuotedMaterial() != null && item.getQuote() != null && item.getQuote().getBizUnit() != null) {
			ProgramPricer pp = em.find(Material.class, item.getQuotedMaterial().getId())
					.getValidProgPricerByBizUintAndCostIndicator(item.getQuote().getBizUnit().getName(), item.getCostIndicator());
			if (pp != null && pp.getQuantityBreakPrices() != null) {
				for (QuantityBreakPrice qbp : pp.getQuantityBreakPrices()) {
					sb.append(sb.length() == 0 ? "" : ",").append(qbp.getQuantityBreak());
				}
			}
		}
		return sb.toString();
	}
}
