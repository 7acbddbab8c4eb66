/*
 * Stages PRICER_DELETED rows for processing in capped chunks. bulkInsertFromPricer copies matching
 * PRICER rows into the table. batchStartUpdate adds 10 to at most rowLimit ready rows, cut off by
 * ascending DELETE_ID through getMaxIDByRowLimit and getRowCount. getProcessingData then reads the
 * 10–19 window of deletedBatchStatus, and batchEndUpdate adds 10 again, to 20–29. Each write runs
 * in its own bean-managed transaction, and the count and cap queries are native SQL run outside
 * it.
 */
package com.solbeza.emasia.webquote.masterData.dao.impl;

import com.solbeza.emasia.webquote.entity.PricerDeleted;
import com.solbeza.emasia.webquote.masterData.dao.PricerDeletedDAO;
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
public class PricerDeletedDAOImpl implements PricerDeletedDAO {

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
    // shared by the pooled instances: a limit set through the bean's view holds for its next calls
    private static volatile long rowLimit=100_000L;


    @Override
    public long getRowLimit() {
        return rowLimit;
    }

    /**
     * Zero or less turns the cap off: getMaxIDByRowLimit then returns 0 and batchStartUpdate moves
     * every ready row.
     */
    @Override
    public void setRowLimit(long rowLimit) {
        this.rowLimit = rowLimit;
    }


    @Override
    public void batchStartUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("PricerDeletedDAOImpl.batchStartUpdate: Begin");
        try {
            // The cap is worked out before begin, so its two native queries run outside the
            // update's transaction.
            long prcID=getMaxIDByRowLimit();
            String sJPQL="";
            // prcID is the first DELETE_ID past the cap, and the strict < stops before it. With
            // limit 3 and candidate IDs 5, 8, 9, 12, 20, prcID is 12, so only rows 5, 8 and 9 can
            // advance.
            if(prcID>0)
                sJPQL="UPDATE PricerDeleted v set v.deletedBatchStatus = v.deletedBatchStatus + 10 " +
                        "where v.deletedBatchStatus >= 0 " +
                        "AND v.deletedBatchStatus < 10 " +
                        "AND (SELECT COUNT(o) " +
                        "FROM v.material.sapMaterials o)> 0 " +
                        "AND v.deletedId<"+prcID;
            else
                sJPQL="UPDATE PricerDeleted v set v.deletedBatchStatus = v.deletedBatchStatus + 10 " +
                        "where v.deletedBatchStatus >= 0 " +
                        "AND v.deletedBatchStatus < 10 " +
                        "AND (SELECT COUNT(o) " +
                        "FROM v.material.sapMaterials o)> 0";

            // Set before begin, since the timeout applies only to transactions started afterwards
            // on this thread.
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            Query q1 = em.createQuery(sJPQL);
            q1.executeUpdate();
            em.flush();
            // Bulk updates bypass the persistence context, so clearing it drops managed copies
            // that still hold the old status.
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure undoes the whole update; the original exception stays as the cause of the
            // rethrown SystemException.
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("PricerDeletedDAOImpl.batchStartUpdate: End");
    }

    @Override
    public void batchEndUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("PricerDeletedDAOImpl.batchEndUpdate: Begin");
        try {
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Filters only on deletedBatchStatus, so rows that getProcessingData leaves out by
            // their batchStatus still move from 10–19 to 20–29.
            Query q1 = em.createQuery("UPDATE PricerDeleted v set v.deletedBatchStatus = v.deletedBatchStatus + 10 where v.deletedBatchStatus >= 10 AND v.deletedBatchStatus < 20");

            q1.executeUpdate();
            em.flush();
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("PricerDeletedDAOImpl.batchEndUpdate: End");
    }

    @Override
    public List<PricerDeleted> getProcessingData() {
        logger.info("PricerDeletedDAOImpl.getProcessingData: Begin");
        List<PricerDeleted> pdLst = null;
        // Beyond the 10–19 window, rows whose batchStatus is 0 or -100 are left out; with no match
        // the result is an empty list.
        TypedQuery<PricerDeleted> queryPd = em.createQuery("SELECT a FROM PricerDeleted a where a.deletedBatchStatus >= 10 AND a.deletedBatchStatus < 20 " +
                "AND a.batchStatus<>0 AND a.batchStatus<>-100", PricerDeleted.class);
            pdLst = queryPd.getResultList();
            logger.info("PricerDeletedDAOImpl.getProcessingData: End");
        return pdLst;
    }

    @Override
    public void bulkInsertFromPricer(String deletedBy, String sWhere) throws IllegalStateException, SecurityException, SystemException {
        logger.info("PricerDeletedDAOImpl.bulkInsertFromPricer: Begin");
        try {
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Escape quotes so the user name cannot break out of the SQL literal
            String safeDeletedBy = String.valueOf(deletedBy).replace("'", "''");
            // INSERT … SELECT with no column list, so PRICER_DELETED's columns must be, in order,
            // the sequence value, the deleter, a timestamp, a number, then every PRICER column in
            // PRICER's order. sWhere is pasted as raw SQL after FROM PRICER p, so it must start
            // with a clause such as WHERE and may use alias p; left empty, it copies every pricer.
            // A null deletedBy is stored as the text null, since String.valueOf gives "null".
            Query q1 = em.createNativeQuery(
                    "INSERT INTO PRICER_DELETED " +
                    "SELECT PRICER_DELETED_SEQ.nextVal DELETE_ID, '"+safeDeletedBy+"' DELETED_BY, CURRENT_TIMESTAMP, 0, p.* " +
                    "FROM PRICER p " +
                     sWhere);

             q1.executeUpdate();
            em.flush();
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("PricerDeletedDAOImpl.bulkInsertFromPricer: End");
    }

    @Override
    public long getMaxIDByRowLimit(){
        logger.info("PricerDeletedDAOImpl.getMaxIDByRowLimit: Begin > "+getRowLimit());
        long prcID=0;
        // The cap applies only when it is positive and the candidate count exceeds it. A limit of
        // 100000 with 80000 candidates returns 0, which means no ID bound.
        if(getRowLimit()>0 && getRowCount()>getRowLimit()) {
            // Sorts the candidates by DELETE_ID, keeps the first rowLimit + 1 and returns their
            // maximum, which is the (rowLimit + 1)th smallest ID; NVL gives '0' for an empty set.
            String sSQL = "SELECT NVL(CAST(MAX(prc.DELETE_ID) as VARCHAR2(38)),'0') FROM ( " +
                    "SELECT prc.DELETE_ID " +
                    "FROM PRICER_DELETED prc " +
                    "INNER JOIN MATERIAL mat ON mat.ID = prc.MATERIAL_ID " +
                    "INNER JOIN MANUFACTURER man ON man.ID = mat.MANUFACTURER_ID " +
                    "WHERE prc.PRICER_TYPE='SalesCostPricer' AND mat.SAP_PART_NUMBER IS NOT null " +
                    "AND prc.DELETED_BATCH_STATUS>=0 AND prc.DELETED_BATCH_STATUS<20 ORDER BY prc.DELETE_ID ASC) prc WHERE ROWNUM<='" + Long.toString(getRowLimit() + 1) + "' ";

            // The value comes back as VARCHAR2, hence the String cast before Long.parseLong.
            List l = em.createNativeQuery(sSQL).getResultList();
            prcID = Long.parseLong((String) l.get(0));
        }
        logger.info("PricerDeletedDAOImpl.getMaxIDByRowLimit: End > "+prcID);
        return prcID;
    }

    public long getRowCount(){
        logger.info("PricerDeletedDAOImpl.getRowCount: Begin");
        long rCount;
        // Counts SalesCostPricer-type rows in deleted batch status 0–19, both waiting and in
        // progress, whose material has an SAP part number; the inner joins drop rows with no
        // matching material or manufacturer.
        String sSQL="SELECT CAST(count(*) as VARCHAR2(38)) rCount "+
                "FROM PRICER_DELETED prc "+
                "INNER JOIN MATERIAL mat ON mat.ID = prc.MATERIAL_ID "+
                "INNER JOIN MANUFACTURER man ON man.ID = mat.MANUFACTURER_ID "+
                "WHERE prc.PRICER_TYPE='SalesCostPricer' AND mat.SAP_PART_NUMBER IS NOT null "+
                "AND prc.DELETED_BATCH_STATUS>=0 AND prc.DELETED_BATCH_STATUS<20 ";
        List l=em.createNativeQuery(sSQL).getResultList();
        rCount=Long.parseLong((String) l.get(0));
        logger.info("PricerDeletedDAOImpl.getRowCount: End > "+rCount);
        return rCount;
    }
}
