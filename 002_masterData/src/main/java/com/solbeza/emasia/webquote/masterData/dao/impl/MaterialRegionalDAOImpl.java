/*
 * Moves MaterialRegional rows through a three-stage batch status with JPQL bulk updates, each in
 * its own bean-managed transaction. batchStartUpdate adds 10 to rows below 10 whose material has
 * an SAP material, getProcessingData reads the 10–19 window, and batchEndUpdate adds 10 again, so
 * a row goes 0 → 10 → 20. Run start, read, then end: end only touches rows that a start has
 * already moved into the window.
 */
package com.solbeza.emasia.webquote.masterData.dao.impl;

import com.solbeza.emasia.webquote.entity.MaterialRegional;
import com.solbeza.emasia.webquote.masterData.dao.MaterialRegionalDAO;
import com.solbeza.emasia.webquote.masterData.ejb.DataSyncErrorSB;
import com.solbeza.emasia.webquote.masterData.ejb.MasterDataSB;

import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
public class MaterialRegionalDAOImpl implements MaterialRegionalDAO {

    @Resource
    UserTransaction ut;
    @PersistenceContext(unitName = "Server_Source")
    private EntityManager em;
    @EJB
    private DataSyncErrorSB errorSB;
    /**
     * Logger for <code>MasterDataSB</code> class
     */
    private static Logger logger = Logger.getLogger(MasterDataSB.class.getName());
    /**
     * Seconds, as setTransactionTimeout takes them: 36000 is ten hours.
     */
    private static final int SESSION_TIME_OUT = 36000;
    private static final String MATERIAL_TYPE_NORMAL = "NORMAL";


    @Override
    public void batchStartUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("MaterialRegionalDAOImpl.batchStartUpdate: Begin");
        try {
            // Set before begin, since the timeout applies only to transactions started afterwards
            // on this thread.
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Only records whose material has SAP materials move to the processing status
            Query q1 = em.createQuery("UPDATE MaterialRegional v " +
                    "set v.batchStatus = v.batchStatus + 10 " +
                    "where v.batchStatus < 10 " +
                    "AND  (SELECT COUNT(o) " +
                    "FROM v.material.sapMaterials o)> 0");

            // Every status below 10 shifts, negatives included: 3 becomes 13 and enters the
            // window, while -5 becomes 5 and stays out of it.
            q1.executeUpdate();
            em.flush();
            // Bulk updates bypass the persistence context, so clearing it drops any managed copies
            // that still hold the old status.
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure undoes the whole update, so no row is left half-moved; the original
            // exception stays as the cause of the rethrown SystemException.
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("MaterialRegionalDAOImpl.batchStartUpdate: End");
    }

    @Override
    public void batchEndUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("MaterialRegionalDAOImpl.batchEndUpdate: Begin");
        try {
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Only the 10–19 window advances, and the units digit is kept: 13 becomes 23.
            Query q1 = em.createQuery("UPDATE MaterialRegional v set v.batchStatus = v.batchStatus + 10 where v.batchStatus >= 10 AND v.batchStatus < 20");

            q1.executeUpdate();
            em.flush();
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("MaterialRegionalDAOImpl.batchEndUpdate: End");
    }

    @Override
    public List<MaterialRegional> getProcessingData() {
        logger.info("MaterialRegionalDAOImpl.getProcessingData: Begin");
        List<MaterialRegional> mrLst = null;
            // Runs without a transaction and returns an empty list, not null, when no row sits
            // between start and end.
            TypedQuery<MaterialRegional> queryMr = em.createQuery("SELECT a FROM MaterialRegional a where a.batchStatus >= 10 AND a.batchStatus < 20", MaterialRegional.class);
            mrLst = queryMr.getResultList();
            logger.info("MaterialRegionalDAOImpl.getProcessingData: End");
        return mrLst;
    }
}
