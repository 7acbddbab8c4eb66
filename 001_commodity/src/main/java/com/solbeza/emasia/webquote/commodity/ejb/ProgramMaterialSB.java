/*
 * Searches quantity break pricers page by page, and lists the breaks of a quote item's program
 * pricer. where and bind are built from the same PISearchBean tests, so every named parameter in
 * the query text gets a value. The count call and the page call share them, so the total matches
 * the pages shown. getOrderQties works apart from the search, through the Material entity.
 */
package com.solbeza.emasia.webquote.commodity.ejb;

import com.solbeza.emasia.webquote.commodity.dto.PISearchBean;
import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QtyBreakPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Catalog pricers with quantity breaks: those of the search's business unit, narrowed by its
 * manufacturers, its part number (exact, or the start of the part number) and the manufacturers of
 * its data accesses, by id.
 */
@Stateless
@LocalBean
public class ProgramMaterialSB {

	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	/**
	 * Returns the text that follows the select clause. Each added condition needs the matching
	 * setParameter in bind; changing one test without the other leaves a parameter unbound or
	 * unknown to the query.
	 */
	private static String where(PISearchBean c) {
		StringBuilder where = new StringBuilder(" from QtyBreakPricer p where p.bizUnitBean.name = :bu");
		if (c.getMfrList() != null && !c.getMfrList().isEmpty()) {
			where.append(" and p.material.manufacturer.name in :mfrList");
		}
		if (!QuoteUtil.isEmpty(c.getMfrPart())) {
			where.append(QuoteUtil.isEmpty(c.getExact()) ? " and p.material.fullMfrPartNumber like :mfrPart" : " and p.material.fullMfrPartNumber = :mfrPart");
		}
		// accessManufacturers is called here and again in bind. Both calls read the same bean, so
		// they give the same list.
		if (!accessManufacturers(c).isEmpty()) {
			where.append(" and p.material.manufacturer in :accessMfrs");
		}
		return where.toString();
	}

	private static <T> TypedQuery<T> bind(TypedQuery<T> query, PISearchBean c) {
		query.setParameter("bu", c.getBizUnit());
		if (c.getMfrList() != null && !c.getMfrList().isEmpty()) {
			query.setParameter("mfrList", c.getMfrList());
		}
		if (!QuoteUtil.isEmpty(c.getMfrPart())) {
			query.setParameter("mfrPart", QuoteUtil.isEmpty(c.getExact()) ? c.getMfrPart().trim() + "%" : c.getMfrPart().trim());
		}
		List<Manufacturer> accessMfrs = accessManufacturers(c);
		if (!accessMfrs.isEmpty()) {
			query.setParameter("accessMfrs", accessMfrs);
		}
		return query;
	}

	/**
	 * The manufacturers of the search's data accesses when it checks them: a pricer's material must
	 * be of one of them.
	 */
	private static List<Manufacturer> accessManufacturers(PISearchBean c) {
		// An empty list means no manufacturer condition at all, not a match on nothing. So a
		// search that checks data accesses, where no access has a manufacturer set, sees every
		// manufacturer.
		List<Manufacturer> manufacturers = new ArrayList<Manufacturer>();
		if (c.isDataAccessCheckRequired() && c.getDataAccesses() != null) {
			for (DataAccess access : c.getDataAccesses()) {
				if (access.getManufacturer() != null) {
					manufacturers.add(access.getManufacturer());
				}
			}
		}
		return manufacturers;
	}

	public int searchQtyBreakPricerCount(PISearchBean criteria) {
		return bind(em.createQuery("select count(p)" + where(criteria), Long.class), criteria).getSingleResult().intValue();
	}

	/** The page from criteria.firstPage, criteria.pageSize rows long. */
	public List<QtyBreakPricer> searchQtyBreakPricerByPage(PISearchBean criteria) {
		// Ordering by id keeps pages from overlapping or skipping rows between calls. A negative
		// page size is passed as 0, because setMaxResults rejects negative values.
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
					// The separator goes before every break except the first: breaks 100, 500 and
					// 1000 give "100,500,1000".
					sb.append(sb.length() == 0 ? "" : ",").append(qbp.getQuantityBreak());
				}
			}
		}
		return sb.toString();
	}
}
