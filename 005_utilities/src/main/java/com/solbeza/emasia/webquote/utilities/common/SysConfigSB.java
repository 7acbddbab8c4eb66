/*
 * Stateless bean that looks SYS_CONFIG settings up by name through the shared persistence unit.
 */
package com.solbeza.emasia.webquote.utilities.common;

import com.solbeza.emasia.webquote.entity.SysConfig;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Reads the settings kept in SYS_CONFIG.
 */
@Stateless
public class SysConfigSB {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;

	/**
	 * The value of the named setting, or null when there is none.
	 */
	public String getProperyValue(String propertyName) {
		// The name is the primary key, so at most one row matches. Per JPA, a null name makes find
		// throw IllegalArgumentException.
		SysConfig config = em.find(SysConfig.class, propertyName);
		return config == null ? null : config.getPropertyValue();
	}
}
