/*
 * Generic data access for one entity class. A subclass names T, the class object is resolved from
 * the subclass's runtime type when the bean is constructed, and find, create and update pass
 * straight to the injected EntityManager.
 */
package com.solbeza.emasia.webquote.utilities.common;

import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Base of the session beans that keep one entity type T.
 */
public abstract class BaseSB<T> {

	@PersistenceContext(unitName = "Server_Source")
	protected EntityManager em;

	@SuppressWarnings("unchecked")
	private final Class<T> entityClass = QuoteUtil.getSuperClassGenricType(getClass(), 0);

	public T find(Object id) {
		return em.find(entityClass, id);
	}

	public void create(T entity) {
		em.persist(entity);
	}

	public T update(T entity) {
		return em.merge(entity);
	}
}
