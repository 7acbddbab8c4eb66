package com.solbeza.emasia.webquote.masterData.dao;

import com.solbeza.emasia.webquote.entity.PricerDeleted;

import java.util.List;

import javax.transaction.SystemException;

/**
 * For the Pricer_Deleted table
 * This table will store records that are targeted for deletion.
 */
public interface PricerDeletedDAO {

    /**
     * Update the only records that are ready to process to the new batch status.
     * Also, because of the required batch processing, the data is filtered by valid Deleted_ID.
     *
     *
     * @throws IllegalStateException
     * @throws SecurityException
     * @throws SystemException
     */
    void batchStartUpdate() throws IllegalStateException, SecurityException, SystemException;

    /**
     * Update the only records that were processed
     *
     * @throws IllegalStateException
     * @throws SecurityException
     * @throws SystemException
     */
    void batchEndUpdate() throws IllegalStateException, SecurityException, SystemException;

    /**
     * Return the data set meant for processing
     *
     * @return
     */
    List<PricerDeleted> getProcessingData();

    /**
     * Copies the Pricer records matching the given native SQL WHERE condition
     * into PRICER_DELETED, marked with the given deleter.
     *
     * @param deletedBy
     * @param sWhere
     * @throws IllegalStateException
     * @throws SecurityException
     * @throws SystemException
     */
    void bulkInsertFromPricer(String deletedBy, String sWhere) throws IllegalStateException, SecurityException, SystemException;

    /**
     * Return the maximum Deleted_ID value based on the limit set.
     *
     * @return
     */
    long getMaxIDByRowLimit();

    /**
     * Get the defined limit of rows to delete per batch.
     *
     * @return
     */
    long getRowLimit();

    /**
     * Set the new limit of the number of rows to delete per batch.
     *
     * @param rowLimit
     */
    void setRowLimit(long rowLimit);

}
