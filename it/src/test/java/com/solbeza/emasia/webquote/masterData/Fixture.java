package com.solbeza.emasia.webquote.masterData;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Test data for the master data tests: persists rows and reads them back.
 */
@Stateless
public class Fixture {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;

	public <T> T save(T entity) {
		T saved = em.merge(entity);
		em.flush();
		return saved;
	}

	public int nativeUpdate(String sql, Object... params) {
		Query query = em.createNativeQuery(sql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		return query.executeUpdate();
	}

	public List<?> list(String jpql, Object... params) {
		Query query = em.createQuery(jpql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		List<?> rows = query.getResultList();
		for (Object row : rows) {
			em.refresh(row);
		}
		return rows;
	}
}
