/*
 * Records each run of an SAP interface. createBatch saves a start row and returns its id,
 * updateBatchEnd later stamps the end time and final status on that row, and findById reads it
 * back. REQUIRES_NEW on the class makes each call commit on its own, so a run's record stays even
 * when the caller's work rolls back.
 */
package com.solbeza.emasia.webquote.masterData.dao.impl;

import com.solbeza.emasia.webquote.entity.SapInterfaceBatches;
import com.solbeza.emasia.webquote.masterData.dao.SapInterfaceBatchesDAO;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The runs of the SAP interfaces, each saved at once in its own transaction.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class SapInterfaceBatchesDAOImpl implements SapInterfaceBatchesDAO {

    @PersistenceContext(unitName = "Server_Source")
    private EntityManager em;

    @Override
    public Long createBatch(String interfaceName, String userId) throws CheckedException {
        SapInterfaceBatches batch = new SapInterfaceBatches();
        batch.setInterfaceName(interfaceName);
        batch.setUserId(userId);
        batch.setStartTime(DateUtils.getCurrentAsiaDateObj());
        // Status 0 marks a started run until updateBatchEnd sets the final status.
        batch.setStatus(0);
        em.persist(batch);
        // Flushing forces the insert now, so the generated id is set before it is returned.
        em.flush();
        return batch.getId();
    }

    @Override
    public void updateBatchEnd(Long batchId, Integer status) throws CheckedException {
        SapInterfaceBatches batch = em.find(SapInterfaceBatches.class, batchId);
        // An unknown id fails with CheckedException rather than a NullPointerException on the
        // setters.
        if (batch == null) {
            throw new CheckedException("No SAP interface batch " + batchId);
        }
        batch.setEndTime(DateUtils.getCurrentAsiaDateObj());
        batch.setStatus(status);
    }

    @Override
    public List<SapInterfaceBatches> findById(Long id) {
        // Returns an empty list for an unknown id.
        return em.createQuery("SELECT b FROM SapInterfaceBatches b WHERE b.id = :id", SapInterfaceBatches.class).setParameter("id", id)
                .getResultList();
    }
}
