/*
 * Declares the batch cycle for MaterialRegional rows: batchStartUpdate marks the ready rows,
 * getProcessingData returns the marked set, and batchEndUpdate marks that set finished.
 */
package com.solbeza.emasia.webquote.masterData.dao;

import com.solbeza.emasia.webquote.entity.MaterialRegional;

import java.util.List;

import javax.transaction.SystemException;

/**
 * Each update may throw SystemException from its own transaction. Run start, read and end in that
 * order, because end only affects rows that a start has already moved.
 */
public interface MaterialRegionalDAO {


    /**
     * Update the only records that are ready to process to the new batch status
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
    List<MaterialRegional> getProcessingData();

}
