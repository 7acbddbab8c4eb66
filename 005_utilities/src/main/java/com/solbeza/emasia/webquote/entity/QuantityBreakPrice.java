/*
 * Maps one QUANTITY_BREAK_PRICE row, a quantity threshold with its price and sales cost, attached
 * to a Pricer through MATERIAL_DETAIL_ID. The reference is declared as Pricer, so a break can hang
 * off any pricer subtype.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One quantity break of a pricer (its material detail).
 */
@Entity
@Table(name = "QUANTITY_BREAK_PRICE")
public class QuantityBreakPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_DETAIL_ID")
	private Pricer materialDetail;

	/**
	 * Because this is an Integer, null stays distinct from a break at zero.
	 */
	@Column(name = "QUANTITY_BREAK")
	private Integer quantityBreak;

	/**
	 * The price is a Double while salesCost is a BigDecimal, so comparing or subtracting the two
	 * needs an explicit conversion, for example BigDecimal.valueOf(price).
	 */
	@Column(name = "QUANTITY_BREAK_PRICE")
	private Double quantityBreakPrice;
	/**
	 * This is the only column of the row held as BigDecimal, which keeps its decimal digits
	 * exactly.
	 */
	@Column(name = "SALES_COST")
	private BigDecimal salesCost;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Pricer getMaterialDetail() {
		return materialDetail;
	}

	public void setMaterialDetail(Pricer materialDetail) {
		this.materialDetail = materialDetail;
	}

	public Integer getQuantityBreak() {
		return quantityBreak;
	}

	public void setQuantityBreak(Integer quantityBreak) {
		this.quantityBreak = quantityBreak;
	}

	public Double getQuantityBreakPrice() {
		return quantityBreakPrice;
	}

	public void setQuantityBreakPrice(Double quantityBreakPrice) {
		this.quantityBreakPrice = quantityBreakPrice;
	}

	public BigDecimal getSalesCost() {
		return salesCost;
	}

	public void setSalesCost(BigDecimal salesCost) {
		this.salesCost = salesCost;
	}
}
