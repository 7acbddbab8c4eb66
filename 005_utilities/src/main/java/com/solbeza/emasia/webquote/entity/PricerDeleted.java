/*
 * JPA entity exposing getters only. Instances come from existing rows through the persistence
 * provider, and this class offers no way to change them. Besides the deletion details, it reads
 * the material, the business unit, the quotation dates, the sales cost type, the quantity control
 * and the batch status of the deleted pricer.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A deleted pricer waiting to be sent to SAP: DELETE_ID, DELETED_BY, DELETED_ON,
 * DELETED_BATCH_STATUS, then a copy of the PRICER row (PricerDeletedDAO.bulkInsertFromPricer).
 */
@Entity
@Table(name = "PRICER_DELETED")
public class PricerDeleted implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * DELETE_ID is assigned, not generated, so every insert must supply it. The field is named
	 * deletedId while the column is DELETE_ID.
	 */
	@Id
	@Column(name = "DELETE_ID")
	private Long deletedId;

	@Column(name = "DELETED_BY")
	private String deletedBy;

	/**
	 * Separate from batchStatus: this one belongs to the deletion record, while batchStatus is
	 * copied with the pricer row.
	 */
	@Column(name = "DELETED_BATCH_STATUS")
	private Integer deletedBatchStatus;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_ID")
	private Material material;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_BEAN_NAME")
	private BizUnit bizUnitBean;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "QUOTATION_EFFECTIVE_DATE")
	private Date quotationEffectiveDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "QUOTATION_EFFECTIVE_TO")
	private Date quotationEffectiveTo;

	/**
	 * Stored as the constant's name, so renaming a SalesCostType constant leaves old rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SALES_COST_TYPE")
	private SalesCostType salesCostType;

	@Column(name = "QTY_CONTROL")
	private Long qtyControl;

	/**
	 * Copied from the original PRICER row, not changed by the deletion.
	 */
	@Column(name = "BATCH_STATUS")
	private Integer batchStatus;

	public Long getDeletedId() {
		return deletedId;
	}

	public String getDeletedBy() {
		return deletedBy;
	}

	public Integer getDeletedBatchStatus() {
		return deletedBatchStatus;
	}

	public Material getMaterial() {
		return material;
	}

	public BizUnit getBizUnitBean() {
		return bizUnitBean;
	}

	public Date getQuotationEffectiveDate() {
		return quotationEffectiveDate;
	}

	public Date getQuotationEffectiveTo() {
		return quotationEffectiveTo;
	}

	public SalesCostType getSalesCostType() {
		return salesCostType;
	}

	public Long getQtyControl() {
		return qtyControl;
	}

	public Integer getBatchStatus() {
		return batchStatus;
	}
}
