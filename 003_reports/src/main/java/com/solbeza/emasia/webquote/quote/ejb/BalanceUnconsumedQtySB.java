/*
 * Sums quoted quantities with one JPQL query over QuoteItem matching all five criteria, reaching
 * the business unit through the item's quote.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The quoted quantity not yet consumed: no sales orders are kept here, so the whole quoted quantity
 * of the items with the given manufacturer, quote number, part number, vendor quote number and
 * business unit.
 */
@Stateless
@LocalBean
public class BalanceUnconsumedQtySB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	public Integer getBalUnconsumedQtyByCriteria(String mfr, String quoteNumber, String partNumber, String vendorQuoteNumber, String bizUnit) {
		Long qty = em.createQuery("select sum(q.quotedQty) from QuoteItem q where q.quotedMfr.name = :mfr and q.quoteNumber = :qn"
				+ " and q.quotedPartNumber = :pn and q.quote.bizUnit.name = :bu"
				+ " and (q.vendorQuoteNumber = :vqn or (q.vendorQuoteNumber is null and :vqn is null))", Long.class)
				.setParameter("mfr", mfr).setParameter("qn", quoteNumber).setParameter("pn", partNumber).setParameter("bu", bizUnit)
				.setParameter("vqn", vendorQuoteNumber)
				.getSingleResult();
		// SUM over no matching rows gives null, which is passed on as null; intValue narrows the
		// Long, so a sum beyond the Integer range wraps.
		return qty == null ? null : qty.intValue();
	}
}
