/*
 * Declares opening and closing SapInterfaceBatches records; either write may fail with
 * CheckedException, and a lookup by id returns a list.
 */
package com.solbeza.emasia.webquote.masterData.dao;

import com.solbeza.emasia.webquote.entity.SapInterfaceBatches;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;

import java.util.List;

public interface SapInterfaceBatchesDAO {

    Long createBatch(String interfaceName, String userId) throws CheckedException;

    void updateBatchEnd(Long batchId, Integer status) throws CheckedException;

    List<SapInterfaceBatches> findById(Long id);
}
