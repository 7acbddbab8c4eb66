package com.solbeza.emasia.webquote.user.ejb;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Test bean: stores the rows a test needs through the application's persistence unit.
 */
@Stateless
public class Fixtures {

	@PersistenceContext(unitName = "../WQ_EJB_Utilities.jar#Server_Source")
	private EntityManager em;

	public void persist(Object... entities) {
		for (Object entity : entities) {
			em.persist(entity);
		}
	}

	/**
	 * Inserts a row of a table whose only column is its generated ID; returns the new ID.
	 */
	public void execute(String sql, Object... params) {
		javax.persistence.Query query = em.createNativeQuery(sql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		query.executeUpdate();
	}

	public long insertIdOnly(String table) {
		em.createNativeQuery("INSERT INTO " + table + " (ID) VALUES (NULL)").executeUpdate();
		return ((Number) em.createNativeQuery("SELECT MAX(ID) FROM " + table).getSingleResult()).longValue();
	}

	public List<?> list(String jpql) {
		return em.createQuery(jpql).getResultList();
	}

	public <T> T find(Class<T> type, Object id) {
		return em.find(type, id);
	}
}
