/*
 * Carries the criteria for a search: manufacturer and part text, name lists, exact and active
 * strings, and country. It also holds paging and sorting values, data access settings, a business
 * unit and a sales cost choice. Most members are plain accessors. The three-argument list setters
 * optionally store an empty list as null. reset clears only the part text and the four lists.
 * getSalesCostFlag recomputes its result from salesCostPart on every call and overwrites the
 * stored flag.
 */
package com.solbeza.emasia.webquote.commodity.dto;

import com.solbeza.emasia.webquote.entity.Country;
import com.solbeza.emasia.webquote.entity.DataAccess;

import java.io.Serializable;
import java.util.List;

public class PISearchBean implements Serializable {

	private static final long serialVersionUID = -2849583759751396662L;

	/**
	 * Not cleared by reset.
	 */
	List<String> mfrAndFullMFRPartList = null;

	// this is for search criteria
	String mfrPart = null;
	/**
	 * These fields have package access, so classes in the same package can read or write them
	 * without the accessors.
	 */
	String mfr = null;

	List<String> programTypeList = null;

	List<String> productGroupList = null;

	List<String> mfrList = null;

	List<String> mfrPartList = null;

	String enableActiveChecking = null;

	String enableUpdateChecking = null;

	String exact = null;

	String active = null;

	Country country = null;

	private boolean dataAccessCheckRequired = false;
	
	private List<DataAccess> dataAccesses;
	
	private String bizUnit;

	public boolean isDataAccessCheckRequired() {
		return dataAccessCheckRequired;
	}

	public void setDataAccessCheckRequired(boolean dataAccessCheckRequired) {
		this.dataAccessCheckRequired = dataAccessCheckRequired;
	}

	public List<DataAccess> getDataAccesses() {
		return dataAccesses;
	}

	public void setDataAccesses(List<DataAccess> dataAccesses) {
		this.dataAccesses = dataAccesses;
	}

	/**
	 * Paging defaults to 0 and sort fields to null. reset leaves all of them as they are.
	 */
	private int firstPage;
	private int pageSize;

	private String sortField;
	private String sortOrder;

	public String getMfrPart() {
		return mfrPart;
	}

	public void setMfrPart(String mfrPart) {
		this.mfrPart = mfrPart;
	}

	public List<String> getProgramTypeList() {
		return programTypeList;
	}

	public void setProgramTypeList(List<String> programTypeList) {
		this.programTypeList = programTypeList;
	}

	public List<String> getProductGroupList() {
		return productGroupList;
	}

	public void setProductGroupList(List<String> productGroupList) {
		this.productGroupList = productGroupList;
	}

	public List<String> getMfrList() {
		return mfrList;
	}

	public void setMfrList(List<String> mfrList) {
		this.mfrList = mfrList;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Clears mfrPart, programTypeList, productGroupList, mfrList and mfrPartList only. mfr, exact,
	 * active, country, data access, paging, sorting, business unit and sales cost values all
	 * survive.
	 */
	public void reset() {
		mfrPart = null;
		programTypeList = null;
		productGroupList = null;
		mfrList = null;
		mfrPartList = null;

	}

	/**
	 * Writes programTypeList. With emptyIsNull true, an empty list is stored as null; a null or
	 * non-empty list is stored as given.
	 */
	public void setProgramList(List<String> programTypeList, boolean emptyIsNull) {
		if (programTypeList != null && programTypeList.size() == 0 && emptyIsNull) {
			programTypeList = null;
		}
		this.programTypeList = programTypeList;
	}

	public void setProductGroupList(List<String> productGroupList, boolean emptyIsNull) {

		if (productGroupList != null && productGroupList.size() == 0 && emptyIsNull) {
			productGroupList = null;
		}
		this.productGroupList = productGroupList;
	}

	public void setMfrList(List<String> mfrList, boolean emptyIsNull) {

		if (mfrList != null && mfrList.size() == 0 && emptyIsNull) {
			mfrList = null;
		}
		this.mfrList = mfrList;

	}

	public List<String> getMfrPartList() {
		return mfrPartList;
	}

	public void setMfrPartList(List<String> mfrPartList) {
		this.mfrPartList = mfrPartList;
	}

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getEnableActiveChecking() {
		return enableActiveChecking;
	}

	public void setEnableActiveChecking(String enableActiveChecking) {
		this.enableActiveChecking = enableActiveChecking;
	}

	public String getEnableUpdateChecking() {
		return enableUpdateChecking;
	}

	public void setEnableUpdateChecking(String enableUpdateChecking) {
		this.enableUpdateChecking = enableUpdateChecking;
	}

	public String getExact() {
		return exact;
	}

	public void setExact(String exact) {
		this.exact = exact;
	}

	public int getFirstPage() {
		return firstPage;
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<String> getMfrAndFullMFRPartList() {
		return mfrAndFullMFRPartList;
	}

	public void setMfrAndFullMFRPartList(List<String> mfrAndFullMFRPartList) {
		this.mfrAndFullMFRPartList = mfrAndFullMFRPartList;
	}

	public String getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(String bizUnit) {
		this.bizUnit = bizUnit;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public String toString() {
		return "PISearchBean [mfrAndFullMFRPartList=" + mfrAndFullMFRPartList + ", mfrPart=" + mfrPart + ", mfr=" + mfr
				+ ", programTypeList=" + programTypeList + ", productGroupList=" + productGroupList + ", mfrList="
				+ mfrList + ", mfrPartList=" + mfrPartList + ", enableActiveChecking=" + enableActiveChecking
				+ ", enableUpdateChecking=" + enableUpdateChecking + ", exact=" + exact + ", active=" + active
				+ ", country=" + country + ", dataAccessCheckRequired=" + dataAccessCheckRequired + ", dataAccesses="
				+ dataAccesses + ", bizUnit=" + bizUnit + ", firstPage=" + firstPage + ", pageSize=" + pageSize
				+ ", sortField=" + sortField + ", sortOrder=" + sortOrder + "]";
	}
	
	/**
	 * The text source from which getSalesCostFlag derives its result.
	 */
	private String salesCostPart;
	
	private Boolean salesCostFlag;
	/**
	 * The comparison is exact and case-sensitive, so "yes" or "ALL" falls through to null.
	 */
	public static final String SALES_COST_YES = "Yes";
	public static final String SALES_COST_NO = "No";

	public String getSalesCostPart() {
		return salesCostPart;
	}

	public void setSalesCostPart(String salesCostPart) {
		this.salesCostPart = salesCostPart;
	}

	/**
	 * Recomputed on every call, overwriting the field. For example, salesCostPart "No" gives
	 * FALSE, while "ALL" or null gives null, whatever setSalesCostFlag stored before.
	 */
	public Boolean getSalesCostFlag() {
		if (SALES_COST_YES.equals(getSalesCostPart())) {
			this.salesCostFlag = true;
		} else if (SALES_COST_NO.equals(getSalesCostPart())) {
			this.salesCostFlag = false;
		} else {
			this.salesCostFlag = null;
		}
		
		// TRUE for Yes, FALSE for No, null otherwise
		return salesCostFlag;
	}

	/**
	 * The stored value only lasts until the next getSalesCostFlag call, which replaces it from
	 * salesCostPart.
	 */
	public void setSalesCostFlag(Boolean salesCostFlag) {
		this.salesCostFlag = salesCostFlag;
	}
	
	/**
	 * Kept apart from productGroupList with no syncing between them, and skipped by reset and
	 * toString.
	 */
	private String productGroupStr;
	public String getProductGroupStr() {
		return productGroupStr;
	}

	public void setProductGroupStr(String productGroupStr) {
		this.productGroupStr = productGroupStr;
	}
}
