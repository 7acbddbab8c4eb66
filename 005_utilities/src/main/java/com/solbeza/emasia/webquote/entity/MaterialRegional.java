/*
 * JPA entity linking one Material to one BizUnit, joined on the unit's name. It holds a nullable
 * Boolean sales-cost flag and an integer batch status.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The settings of a material in one business unit; its sales cost flag is exported to SAP in
 * batches (BATCH_STATUS as in SalesCostPricer).
 */
@Entity
@Table(name = "MATERIAL_REGIONAL")
public class MaterialRegional implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_ID")
	private Material material;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_NAME")
	private BizUnit bizUnit;

	/**
	 * A boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	@Column(name = "SALES_COST_FLAG")
	private Boolean salesCostFlag;

	/**
	 * New instances start at 0, so a row persisted without an explicit status stores 0 rather than
	 * null. setBatchStatus(null) can still store null.
	 */
	@Column(name = "BATCH_STATUS")
	private Integer batchStatus = 0;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public BizUnit getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(BizUnit bizUnit) {
		this.bizUnit = bizUnit;
	}

	public Boolean getSalesCostFlag() {
		return salesCostFlag;
	}

	public void setSalesCostFlag(Boolean salesCostFlag) {
		this.salesCostFlag = salesCostFlag;
	}

	public Integer getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(Integer batchStatus) {
		this.batchStatus = batchStatus;
	}
}
