/*
 * Merges loaded free stock rows into the stored ones, matching on manufacturer, part number and
 * business unit. Rejected rows go through DataSyncErrorSB, so their error records commit even when
 * this call's transaction is rolled back.
 */
package com.solbeza.emasia.webquote.masterData.ejb;

import com.solbeza.emasia.webquote.entity.DataSyncError;
import com.solbeza.emasia.webquote.entity.FreeStock;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Saves loaded master data.
 */
@Stateless
public class MasterDataSB {

	@PersistenceContext(unitName = "Server_Source")
	private EntityManager em;

	@EJB
	private DataSyncErrorSB errorSB;

	/**
	 * Updates the quantity of the free stock row of the same part and business unit, or adds it. A
	 * row without manufacturer, part number or quantity is recorded in DATA_SYNC_ERROR (and in
	 * errorList, when given) and skipped.
	 */
	public void mergeFreeStock(List<Object>[] objList, String[] fileNameArray, String[] functionNameArray, List<DataSyncError> errorList)
			throws CheckedException {
		// objList[j] came from file fileNameArray[j] for function functionNameArray[j]. Both name
		// arrays need an entry for every index of objList, and every element must be a FreeStock.
		for (int j = 0; j < objList.length; j++) {
			for (Object obj : objList[j]) {
				FreeStock row = (FreeStock) obj;
				if (isBlank(row.getMfr()) || isBlank(row.getFullMfrPartNumber()) || row.getQty() == null) {
					DataSyncError error = new DataSyncError();
					error.setFileName(fileNameArray[j]);
					error.setFunctionCode(functionNameArray[j]);
					// Missing values appear as "null" in the record, for example "MFR|null|BU".
					error.setErrorRecord(row.getMfr() + "|" + row.getFullMfrPartNumber() + "|" + row.getBizUnit());
					error.setCreatingDate(DateUtils.getCurrentAsiaDateObj());
					error.setErrorMessage("[function] : " + functionNameArray[j] + " [fileName] : " + fileNameArray[j]
							+ " manufacturer, part number and a numeric quantity are required");
					errorSB.createErrorMsg(error);
					if (errorList != null) {
						errorList.add(error);
					}
					continue;
				}
				List<FreeStock> found = em.createQuery("SELECT f FROM FreeStock f WHERE f.mfr = :mfr AND f.fullMfrPartNumber = :mpn"
						+ " AND f.bizUnit = :bu", FreeStock.class).setParameter("mfr", row.getMfr())
						.setParameter("mpn", row.getFullMfrPartNumber()).setParameter("bu", row.getBizUnit()).getResultList();
				// A found row is managed, so changing it is enough; only a new row is persisted.
				// This keeps one row per key when the key already exists.
				FreeStock target = found.isEmpty() ? row : found.get(0);
				target.setQty(row.getQty());
				target.setLastUpdatedOn(DateUtils.getCurrentAsiaDateObj());
				if (found.isEmpty()) {
					em.persist(target);
				}
			}
		}
		// Writes all updates and inserts now, so database errors surface inside this call.
		em.flush();
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
