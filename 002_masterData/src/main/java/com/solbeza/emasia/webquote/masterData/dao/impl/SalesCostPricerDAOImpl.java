/*
 * Moves SalesCostPricer rows through a three-stage batch status in capped chunks and rewrites
 * their quantity control. batchStartUpdate adds 10 to at most rowLimit ready pricers, cut off by
 * ascending ID through getMaxIDByRowLimit and getRowCount. getProcessingData reads the 10–19
 * window, and batchEndUpdate adds 10 again, to 20–29. updateQtyControl stands apart from that
 * cycle. Each write is a JPQL bulk update in its own bean-managed transaction.
 */
package com.solbeza.emasia.webquote.masterData.dao.impl;

import com.solbeza.emasia.webquote.entity.SalesCostPricer;
import com.solbeza.emasia.webquote.entity.SalesCostType;
import com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO;
import com.solbeza.emasia.webquote.masterData.ejb.DataSyncErrorSB;
import com.solbeza.emasia.webquote.masterData.ejb.MasterDataSB;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;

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
public class SalesCostPricerDAOImpl implements SalesCostPricerDAO {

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

    @Override
    public void setRowLimit(long rowLimit) {
        // Zero or less turns the cap off: getMaxIDByRowLimit then returns 0 and batchStartUpdate
        // moves every ready pricer.
        this.rowLimit = rowLimit;
    }


    @Override
    public void batchStartUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("SalesCostPricerDAOImpl.batchStartUpdate: Begin");
        try {
            // The cap is worked out before begin, so its two native queries run outside the
            // update's transaction.
            long prcID=getMaxIDByRowLimit();
            String sJPQL="";
            // prcID is the first ID past the cap, and the strict < stops before it. With limit 2
            // and candidate IDs 4, 7, 9, prcID is 9, so only pricers 4 and 7 can advance.
            if(prcID>0)
                sJPQL="UPDATE SalesCostPricer v set v.batchStatus = v.batchStatus + 10 " +
                        "where v.batchStatus >= 0 " +
                        "AND v.batchStatus < 10 " +
                        "AND (SELECT COUNT(o) " +
                        "FROM v.material.sapMaterials o)> 0 " +
                        "AND v.id<"+prcID;
            else
                sJPQL="UPDATE SalesCostPricer v set v.batchStatus = v.batchStatus + 10 " +
                        "where v.batchStatus >= 0 " +
                        "AND v.batchStatus < 10 " +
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
        logger.info("SalesCostPricerDAOImpl.batchStartUpdate: End");
    }

    @Override
    public void batchEndUpdate() throws IllegalStateException, SecurityException, SystemException {
        logger.info("SalesCostPricerDAOImpl.batchEndUpdate: Begin");
        try {
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Only the 10–19 window advances, and the units digit is kept: 13 becomes 23.
            Query q1 = em.createQuery("UPDATE SalesCostPricer v set v.batchStatus = v.batchStatus + 10 where v.batchStatus >= 10 AND v.batchStatus < 20");

            q1.executeUpdate();
            em.flush();
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("SalesCostPricerDAOImpl.batchEndUpdate: End");
    }

    @Override
    public List<SalesCostPricer> getProcessingData() {
        logger.info("SalesCostPricerDAOImpl.getProcessingData: Begin");
        List<SalesCostPricer> scpLst = null;
        // Runs without a transaction; with no pricer between start and end it returns an empty
        // list.
        TypedQuery<SalesCostPricer> queryScp = em.createQuery("SELECT a FROM SalesCostPricer a where a.batchStatus >= 10 AND a.batchStatus < 20", SalesCostPricer.class);
            scpLst = queryScp.getResultList();
            logger.info("SalesCostPricerDAOImpl.getProcessingData: End");
        return scpLst;
    }

    @Override
    public void updateQtyControl(String salesCostType, String bizUnit, String manufacturerName, String fullMfrPartNumber, long qtyControl) throws IllegalStateException, SecurityException, SystemException {
        logger.info("SalesCostPricerDAOImpl.updateQtyControl: Begin");
        try {
            ut.setTransactionTimeout(SESSION_TIME_OUT);
            ut.begin();

            // Changes every pricer that matches all four keys, not just one, and stamps
            // lastUpdatedOn. No match leaves the table unchanged without an error. The
            // business-unit and manufacturer names are reached by path navigation from the pricer.
            Query q1 = em.createQuery("UPDATE SalesCostPricer v set v.qtyControl = :qtyCtrl, v.lastUpdatedOn=:lUpOn where v.salesCostType = :scType AND v.bizUnitBean.name = :bUnit AND v.material.manufacturer.name = :mfr AND v.material.fullMfrPartNumber = :mpn");
            q1.setParameter("qtyCtrl", qtyControl);
            q1.setParameter("lUpOn", DateUtils.getCurrentAsiaDateObj());
            // The text passes through SalesCostType.GetSCTypeByStr because salesCostType is
            // compared as that type, not as a string.
            q1.setParameter("scType", SalesCostType.GetSCTypeByStr(salesCostType));
            q1.setParameter("bUnit", bizUnit);
            q1.setParameter("mfr", manufacturerName);
            q1.setParameter("mpn", fullMfrPartNumber);

            q1.executeUpdate();
            em.flush();
            em.clear();
            ut.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ut.rollback();
            throw (SystemException) new SystemException(ex.toString()).initCause(ex);
        }
        logger.info("SalesCostPricerDAOImpl.updateQtyControl: End");
    }

    @Override
    public long getMaxIDByRowLimit(){
        logger.info("SalesCostPricerDAOImpl.getMaxIDByRowLimit: Begin > "+getRowLimit());
        long prcID=0;
        // The cap applies only when it is positive and the candidate count exceeds it. A limit of
        // 100000 with 80000 candidates returns 0, which means no ID bound.
        if(getRowLimit()>0 && getRowCount()>getRowLimit()) {
            // QUANTITY_BREAK_PRICE is inner-joined, so only pricers with at least one quantity
            // break qualify, and ROWNUM counts joined rows. The subquery sorts by ID before ROWNUM
            // filters, so MAX is the ID at place rowLimit + 1. With limit 2 and joined rows for
            // IDs 4, 4, 7, 9, it keeps 4, 4, 7 and returns 7.
            String sSQL = "SELECT NVL(CAST(MAX(prc.ID) as VARCHAR2(38)),'0') FROM ( " +
                    "SELECT prc.ID " +
                    "FROM PRICER prc " +
                    "INNER JOIN MATERIAL mat ON mat.ID = prc.MATERIAL_ID " +
                    "INNER JOIN MANUFACTURER man ON man.ID = mat.MANUFACTURER_ID " +
                    "INNER JOIN QUANTITY_BREAK_PRICE qbp ON qbp.MATERIAL_DETAIL_ID = prc.ID " +
                    "WHERE prc.PRICER_TYPE='" + SalesCostPricer.class.getSimpleName() + "' AND mat.SAP_PART_NUMBER IS NOT null " +
                    "AND prc.BATCH_STATUS>=0 AND prc.BATCH_STATUS<20 ORDER BY prc.ID ASC) prc WHERE ROWNUM<='" + Long.toString(getRowLimit() + 1) + "' ";

            // The value comes back as VARCHAR2, hence the String cast before Long.parseLong; NVL
            // turns an empty set into 0.
            List l = em.createNativeQuery(sSQL).getResultList();
            prcID = Long.parseLong((String) l.get(0));
        }
        logger.info("SalesCostPricerDAOImpl.getMaxIDByRowLimit: End > "+prcID);
        return prcID;
    }

    public long getRowCount(){
        logger.info("SalesCostPricerDAOImpl.getRowCount: Begin");
        long rCount;
        // Counts joined rows the same way as getMaxIDByRowLimit, so the cap compares like with
        // like. The type filter is the class's simple name, so renaming SalesCostPricer changes
        // which PRICER rows are counted.
        String sSQL="SELECT CAST(count(*) as VARCHAR2(38)) rCount "+
               "FROM PRICER prc "+
               "INNER JOIN MATERIAL mat ON mat.ID = prc.MATERIAL_ID "+
               "INNER JOIN MANUFACTURER man ON man.ID = mat.MANUFACTURER_ID "+
               "INNER JOIN QUANTITY_BREAK_PRICE qbp ON qbp.MATERIAL_DETAIL_ID = prc.ID "+
               "WHERE prc.PRICER_TYPE='"+SalesCostPricer.class.getSimpleName()+"' AND mat.SAP_PART_NUMBER IS NOT null "+
               "AND prc.BATCH_STATUS>=0 AND prc.BATCH_STATUS<20";
        List l=em.createNativeQuery(sSQL).getResultList();
        rCount=Long.parseLong((String) l.get(0));
        logger.info("SalesCostPricerDAOImpl.getRowCount: End > "+rCount);
        return rCount;
    }
}
