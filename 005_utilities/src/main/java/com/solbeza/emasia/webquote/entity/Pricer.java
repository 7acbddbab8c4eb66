package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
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

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "MATERIAL_ID")
	private Material material;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_NAME")
	private BizUnit bizUnit;

	@Column(name = "COST_INDICATOR")
	private String costIndicator;

	@OneToMany(mappedBy = "materialDetail")
	@OrderBy("quantityBreak")
	private List<QuantityBreakPrice> quantityBreakPrices;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public Material getMaterial() { return material; }
	public void setMaterial(Material material) { this.material = material; }
	public BizUnit getBizUnit() { return bizUnit; }
	public void setBizUnit(BizUnit bizUnit) { this.bizUnit = bizUnit; }
	public String getCostIndicator() { return costIndicator; }
	public void setCostIndicator(String costIndicator) { this.costIndicator = costIndicator; }
	public List<QuantityBreakPrice> getQuantityBreakPrices() { return quantityBreakPrices; }
	public void setQuantityBreakPrices(List<QuantityBreakPrice> quantityBreakPrices) { this.quantityBreakPrices = quantityBreakPrices; }
}
