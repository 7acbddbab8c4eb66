/*
 * Extends Pricer with a sales cost type, a quantity control number and the batch status column.
 */
package com.solbeza.emasia.webquote.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * A sales cost pricer, exported to SAP in batches: BATCH_STATUS 0-9 waits, 10-19 is being sent,
 * 20 and more was sent.
 */
@Entity
public class SalesCostPricer extends Pricer {

	private static final long serialVersionUID = 1L;

	/**
	 * The value is stored by constant name, so renaming a SalesCostType constant changes what is
	 * written and breaks reading existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "SALES_COST_TYPE")
	private SalesCostType salesCostType;

	@Column(name = "QTY_CONTROL")
	private Long qtyControl;

	/**
	 * A new instance starts at 0, in the waiting range; rows loaded from the database take the
	 * column's value instead, and the setter accepts null.
	 */
	@Column(name = "BATCH_STATUS")
	private Integer batchStatus = 0;

	public SalesCostType getSalesCostType() {
		return salesCostType;
	}

	public void setSalesCostType(SalesCostType salesCostType) {
		this.salesCostType = salesCostType;
	}

	public Long getQtyControl() {
		return qtyControl;
	}

	public void setQtyControl(Long qtyControl) {
		this.qtyControl = qtyControl;
	}

	public Integer getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(Integer batchStatus) {
		this.batchStatus = batchStatus;
	}
}
