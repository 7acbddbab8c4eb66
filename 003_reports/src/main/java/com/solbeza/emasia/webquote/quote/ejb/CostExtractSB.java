/*
 * Reads pricers for the cost extraction reports with JPA, filtered by business unit name and, when
 * the criteria carry one, by manufacturer name. A count query and a paged list query share the
 * same filter, so a caller can size a report first and then fetch it page by page in id order.
 * Each pricer becomes either a comparison line or a result row of the criteria type. A missing
 * material, manufacturer or cost indicator gives a null cell. No temporary data is written.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.Pricer;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.quote.vo.CostComparisonBean;
import com.solbeza.emasia.webquote.quote.vo.CostExtractSearchCriterial;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Cost extraction: the pricers of a business unit (and manufacturer, when given), by id.
 */
@Stateless
@LocalBean
public class CostExtractSB {

	/**
	 * Container-injected entity manager of the Server_Source unit; every query in this bean goes
	 * through it.
	 */
	@PersistenceContext(unitName = "Server_Source")
	EntityManager em;

	/**
	 * Builds the page query that both searches share. The null test on :mfr makes the manufacturer
	 * optional. Ordering by id keeps pages stable: first=0,max=50 and then first=50,max=50 neither
	 * overlap nor skip rows while the data does not change.
	 */
	private TypedQuery<Pricer> pricers(CostExtractSearchCriterial c, int first, int max) {
		return em.createQuery("select p from Pricer p where p.bizUnitBean.name = :bu and (:mfr is null or p.material.manufacturer.name = :mfr) order by p.id", Pricer.class)
				.setParameter("bu", c.getBizUnit()).setParameter("mfr", c.getMfr()).setFirstResult(first).setMaxResults(max);
	}

	/** The number of lines the comparison has; they are read from the pricers, so nothing is staged. */
	public int prepareDataCostComparisonOffline(CostExtractSearchCriterial criteria, User user) {
		// Uses the same where clause as pricers, so the count equals the number of rows the paged
		// searches can return; the Long count is narrowed with intValue.
		return em.createQuery("select count(p) from Pricer p where p.bizUnitBean.name = :bu and (:mfr is null or p.material.manufacturer.name = :mfr)", Long.class)
				.setParameter("bu", criteria.getBizUnit()).setParameter("mfr", criteria.getMfr()).getSingleResult().intValue();
	}

	public List<CostComparisonBean> searchCostComparisonOffline(CostExtractSearchCriterial criteria, User user, boolean offline, int first, int max) {
		List<CostComparisonBean> rows = new ArrayList<CostComparisonBean>();
		for (Pricer p : pricers(criteria, first, max).getResultList()) {
			CostComparisonBean b = new CostComparisonBean();
			// A pricer may lack a material or a manufacturer; either case gives a null cell
			// instead of an exception.
			b.setMfr(p.getMaterial() == null || p.getMaterial().getManufacturer() == null ? null : p.getMaterial().getManufacturer().getName());
			b.setPartNumber(p.getMaterial() == null ? null : p.getMaterial().getFullMfrPartNumber());
			b.setCostIndicator(p.getCostIndicator() == null ? null : p.getCostIndicator().getName());
			// The pricer type is the simple name of the pricer's runtime class, so each subclass
			// shows its own name.
			b.setPricerType(p.getClass().getSimpleName());
			rows.add(b);
		}
		return rows;
	}

	/** Nothing is staged by prepareDataCostComparisonOffline, so nothing is left to delete. */
	public void deleteCostComparisonTemp(User user) {
	}

	public List<CostExtractSearchCriterial> searchCostInformation(CostExtractSearchCriterial criteria, boolean offline, int first, int max) {
		List<CostExtractSearchCriterial> rows = new ArrayList<CostExtractSearchCriterial>();
		for (Pricer p : pricers(criteria, first, max).getResultList()) {
			CostExtractSearchCriterial r = new CostExtractSearchCriterial();
			// The business unit is copied from the criteria, because the query only returns
			// pricers whose business unit has that name.
			r.setBizUnit(criteria.getBizUnit());
			r.setMfr(p.getMaterial() == null || p.getMaterial().getManufacturer() == null ? null : p.getMaterial().getManufacturer().getName());
			r.setPartNumber(p.getMaterial() == null ? null : p.getMaterial().getFullMfrPartNumber());
			r.setCostIndicator(p.getCostIndicator() == null ? null : p.getCostIndicator().getName());
			rows.add(r);
		}
		return rows;
	}
}
