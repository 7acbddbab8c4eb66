/*
 * Base JPA entity for all pricers, which share one PRICER table under single-table inheritance.
 * Subclasses such as NormalPricer are told apart by PRICER_TYPE. A pricer belongs to a material, a
 * business unit and optionally a cost indicator, and it carries a display date, quotation
 * effective-from and effective-to dates, and its quantity-break prices. Material's pricer lookup
 * reads the unit, the indicator and both quotation dates to find the pricer in force.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A pricer. Every kind of pricer is a row of PRICER whose PRICER_TYPE is the entity's simple class
 * name.
 */
@Entity
@Table(name = "PRICER")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "PRICER_TYPE")
public class Pricer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY generation is shared by every subclass, since they share one table and one key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_ID")
	private Material material;

	/**
	 * Joined on the unit's name, which is BizUnit's primary key.
	 */
	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_BEAN_NAME")
	private BizUnit bizUnitBean;

	/**
	 * Optional; Material's lookup treats a null indicator as no match unless the caller passes no
	 * indicator.
	 */
	@ManyToOne
	@JoinColumn(name = "COST_INDICATOR_ID")
	private CostIndicator costIndicator;

	/**
	 * Separate from quotationEffectiveDate; the effectiveness check in Material reads only the
	 * quotation dates.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DISPLAY_QUOTE_EFF_DATE")
	private Date displayQuoteEffDate;

	/**
	 * Null leaves the start open. Otherwise the pricer counts from this instant on, since it must
	 * not be after now.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "QUOTATION_EFFECTIVE_DATE")
	private Date quotationEffectiveDate;

	/**
	 * Null leaves the end open. Otherwise the pricer stays in force through the whole day this
	 * date names.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "QUOTATION_EFFECTIVE_TO")
	private Date quotationEffectiveTo;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_UPDATED_ON")
	private Date lastUpdatedOn;

	/**
	 * Ordered by quantityBreak ascending, so the first entry is the smallest break. Each child
	 * maps back through its materialDetail field.
	 */
	@OneToMany(mappedBy = "materialDetail")
	@OrderBy("quantityBreak")
	private List<QuantityBreakPrice> quantityBreakPrices;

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

	public BizUnit getBizUnitBean() {
		return bizUnitBean;
	}

	public void setBizUnitBean(BizUnit bizUnitBean) {
		this.bizUnitBean = bizUnitBean;
	}

	public CostIndicator getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(CostIndicator costIndicator) {
		this.costIndicator = costIndicator;
	}

	public Date getDisplayQuoteEffDate() {
		return displayQuoteEffDate;
	}

	public void setDisplayQuoteEffDate(Date displayQuoteEffDate) {
		this.displayQuoteEffDate = displayQuoteEffDate;
	}

	public Date getQuotationEffectiveDate() {
		return quotationEffectiveDate;
	}

	public void setQuotationEffectiveDate(Date quotationEffectiveDate) {
		this.quotationEffectiveDate = quotationEffectiveDate;
	}

	public Date getQuotationEffectiveTo() {
		return quotationEffectiveTo;
	}

	public void setQuotationEffectiveTo(Date quotationEffectiveTo) {
		this.quotationEffectiveTo = quotationEffectiveTo;
	}

	public Date getLastUpdatedOn() {
		return lastUpdatedOn;
	}

	public void setLastUpdatedOn(Date lastUpdatedOn) {
		this.lastUpdatedOn = lastUpdatedOn;
	}

	public List<QuantityBreakPrice> getQuantityBreakPrices() {
		return quantityBreakPrices;
	}

	public void setQuantityBreakPrices(List<QuantityBreakPrice> quantityBreakPrices) {
		this.quantityBreakPrices = quantityBreakPrices;
	}
}
