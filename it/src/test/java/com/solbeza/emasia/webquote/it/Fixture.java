/*
 * Stateless helper that the tests reach by JNDI. By the EJB default each call runs in its own
 * container transaction, and every write flushes, so database errors surface in that same call.
 */
package com.solbeza.emasia.webquote.it;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Test bean in every test deployment: writes and reads rows through the application's persistence unit.
 */
@Stateless
public class Fixture {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;

	public void persist(Object... entities) {
		for (Object entity : entities) {
			em.persist(entity);
		}
		em.flush();
	}

	public <T> T save(T entity) {
		// Returns the managed copy that merge creates; callers must use it, because the argument
		// itself is not attached.
		T saved = em.merge(entity);
		em.flush();
		return saved;
	}

	public void execute(String sql, Object... params) {
		bind(em.createNativeQuery(sql), params).executeUpdate();
	}

	/** Disables a task; the version moves on, so a timeout that read the row cannot save it enabled. */
	public void disableTask(Long id) {
		execute("UPDATE TASK_INFO SET ENABLE = 0, VERSION = VERSION + 1 WHERE ID = ?", id);
	}

	public List<?> list(String jpql, Object... params) {
		return bind(em.createQuery(jpql), params).getResultList();
	}

	public <T> T find(Class<T> type, Object id) {
		return em.find(type, id);
	}

	private static Query bind(Query query, Object... params) {
		for (int i = 0; i < params.length; i++) {
			// JPA positional parameters start at 1, hence i + 1: ?1 receives params[0].
			query.setParameter(i + 1, params[i]);
		}
		return query;
	}
}
