/*
 * Declares the operations a loading job uses on sales cost pricers: reading the rows to process,
 * setting a quantity control for each key, and paging by a row limit.
 */
package com.solbeza.emasia.webquote.masterData.dao;

import com.solbeza.emasia.webquote.entity.SalesCostPricer;

import java.util.List;

import javax.transaction.SystemException;

/**
 * For the sales cost pricers (PRICER rows of type SalesCostPricer) that are sent to SAP in batches.
 */
public interface SalesCostPricerDAO {

    void batchStartUpdate() throws IllegalStateException, SecurityException, SystemException;

    void batchEndUpdate() throws IllegalStateException, SecurityException, SystemException;

    List<SalesCostPricer> getProcessingData();

    /**
     * The four text arguments identify one pricer. This method throws the same transaction
     * exceptions as the batch calls.
     */
    void updateQtyControl(String salesCostType, String bizUnit, String manufacturerName, String fullMfrPartNumber, long qtyControl)
            throws IllegalStateException, SecurityException, SystemException;

    long getMaxIDByRowLimit();

    long getRowLimit();

    void setRowLimit(long rowLimit);
}
