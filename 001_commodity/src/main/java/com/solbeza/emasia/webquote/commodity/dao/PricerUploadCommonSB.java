/*
 * Gives the pricer upload beans a shared entity manager, a lookup setup step and bean-managed
 * transactions. The AroundInvoke interceptor wraps every business method call, including the
 * abstract insert and remove operations that subclasses supply, so subclasses do not begin or
 * commit on their own. initPricerUploadParametersBean fills the name maps in the
 * PricerUploadParametersBean that later steps read, and attaches cost indicators to the rows.
 */
package com.solbeza.emasia.webquote.commodity.dao;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadParametersBean;
import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.CostIndicator;
import com.solbeza.emasia.webquote.entity.Manufacturer;
import com.solbeza.emasia.webquote.entity.User;

import java.util.List;

import javax.annotation.Resource;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

/**
 * Base of the pricer upload beans, which manage their own transactions: each business method call
 * runs in one transaction that this class begins, and commits when the call returns (rolls back
 * when it throws).
 */
public abstract class PricerUploadCommonSB {

	@PersistenceContext(unitName = "Server_Source")
	protected EntityManager em;

	@Resource
	private UserTransaction userTransaction;

	@AroundInvoke
	protected Object inTransaction(InvocationContext ctx) throws Exception {
		// Begin must come before proceed so that all work of the call, including work through em,
		// joins this one transaction.
		userTransaction.begin();
		Object result;
		try {
			result = ctx.proceed();
		} catch (Exception e) {
			// Any exception undoes the whole call's work, and is then rethrown unchanged to the
			// caller.
			userTransaction.rollback();
			throw e;
		}
		// Reached only when proceed returned normally.
		userTransaction.commit();
		return result;
	}

	/**
	 * Fills the lookup maps by name (manufacturers from the list, business units and cost
	 * indicators from the database) and gives each row without one the cost indicator its text
	 * names.
	 */
	public void initPricerUploadParametersBean(List<PricerUploadTemplateBean> items, User user,
			List<Manufacturer> manufacturerLst, PricerUploadParametersBean puBean) {
		// Names are map keys, so a later item with the same name replaces an earlier one.
		for (Manufacturer manufacturer : manufacturerLst) {
			puBean.getManfterNMap().put(manufacturer.getName(), manufacturer);
		}
		for (BizUnit bizUnit : em.createQuery("select b from BizUnit b", BizUnit.class).getResultList()) {
			puBean.getRegionMap().put(bizUnit.getName(), bizUnit);
		}
		for (CostIndicator ci : em.createQuery("select c from CostIndicator c", CostIndicator.class).getResultList()) {
			puBean.getCostIdtMap().put(ci.getName(), ci);
		}
		// This runs after the cost indicator map is filled, because it reads that map. A name with
		// no match leaves the row's cost indicator null, and a row that already holds one keeps
		// it.
		for (PricerUploadTemplateBean bean : items) {
			if (bean.getOcostIndicator() == null) {
				bean.setOcostIndicator(puBean.getCostIdtMap().get(bean.getCostIndicator()));
			}
		}
	}

	public abstract void insertUploadOperater(List<PricerUploadTemplateBean> items, String materialTypeStr, User user,
			List<Manufacturer> manufacturerLst, int[] countArr, PricerUploadParametersBean puBean);

	public abstract void removeOnlyPricerOperater(List<PricerUploadTemplateBean> items, String pricerType, User user,
			int[] countArr);
}
