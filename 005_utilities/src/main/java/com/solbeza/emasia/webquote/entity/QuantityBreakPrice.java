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

@Entity
@Table(name = "QUANTITY_BREAK_PRICE")
public class QuantityBreakPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "QUANTITY_BREAK")
	private Integer quantityBreak;

	@Column(name = "QUANTITY_BREAK_PRICE")
	private Double quantityBreakPrice;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_DETAIL_ID")
	private Pricer materialDetail;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public Integer getQuantityBreak() { return quantityBreak; }
	public void setQuantityBreak(Integer quantityBreak) { this.quantityBreak = quantityBreak; }
	public Double getQuantityBreakPrice() { return quantityBreakPrice; }
	public void setQuantityBreakPrice(Double quantityBreakPrice) { this.quantityBreakPrice = quantityBreakPrice; }
	public Pricer getMaterialDetail() { return materialDetail; }
	public void setMaterialDetail(Pricer materialDetail) { this.materialDetail = materialDetail; }
}
