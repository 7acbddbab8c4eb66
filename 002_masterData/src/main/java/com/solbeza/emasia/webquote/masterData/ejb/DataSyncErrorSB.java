/*
 * Persists one DataSyncError at a time for the loaders, as MasterDataSB.mergeFreeStock does.
 */
package com.solbeza.emasia.webquote.masterData.ejb;

import com.solbeza.emasia.webquote.entity.DataSyncError;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Records the errors of the loading jobs in DATA_SYNC_ERROR, in their own transaction so that they
 * stay when the job's work is rolled back.
 */
@Stateless
public class DataSyncErrorSB {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;

	/**
	 * REQUIRES_NEW suspends the caller's transaction and commits the error row when this method
	 * returns, even if the caller later rolls back.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void createErrorMsg(DataSyncError error) {
		em.persist(error);
	}
}
