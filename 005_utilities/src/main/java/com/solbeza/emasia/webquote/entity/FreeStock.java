/*
 * JPA entity for one free-stock quantity, identified in content by manufacturer, full part number
 * and business unit. All three are plain strings rather than references to Manufacturer, Material
 * or BizUnit. Because of that, matching them to other rows is by text value alone.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The free stock of a part (manufacturer and full part number) in a business unit, loaded from
 * FREE_STORE files (MasterDataSB.mergeFreeStock).
 */
@Entity
@Table(name = "FREE_STOCK")
public class FreeStock implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Free text, not a join to Manufacturer.
	 */
	private String mfr;

	@Column(name = "FULL_MFR_PART_NUMBER")
	private String fullMfrPartNumber;

	/**
	 * Holds a business unit name as a string, with no foreign-key mapping to BizUnit.
	 */
	@Column(name = "BIZ_UNIT")
	private String bizUnit;

	/**
	 * A boxed quantity, so null is possible when none was set.
	 */
	private Long qty;

	/**
	 * Nothing in this class sets it; the loader must supply the time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_UPDATED_ON")
	private Date lastUpdatedOn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMfr() {
		return mfr;
	}

	public void setMfr(String mfr) {
		this.mfr = mfr;
	}

	public String getFullMfrPartNumber() {
		return fullMfrPartNumber;
	}

	public void setFullMfrPartNumber(String fullMfrPartNumber) {
		this.fullMfrPartNumber = fullMfrPartNumber;
	}

	public String getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(String bizUnit) {
		this.bizUnit = bizUnit;
	}

	public Long getQty() {
		return qty;
	}

	public void setQty(Long qty) {
		this.qty = qty;
	}

	public Date getLastUpdatedOn() {
		return lastUpdatedOn;
	}

	public void setLastUpdatedOn(Date lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}
}
