/*
 * JPA entity for a material: a manufacturer, a full part number, a special-material text, and
 * inverse lists of its SapMaterial and ProgramPricer rows.
 * getValidProgPricerByBizUintAndCostIndicator scans the loaded program pricers in list order. It
 * returns the first one whose business unit, cost indicator and effective dates all match the
 * current moment.
 */
package com.solbeza.emasia.webquote.entity;

import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "MATERIAL")
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "SPECIAL_MATERIAL")
	private String specialMaterial;

	@ManyToOne
	@JoinColumn(name = "MANUFACTURER_ID")
	private Manufacturer manufacturer;

	@Column(name = "FULL_MFR_PART_NUMBER")
	private String fullMfrPartNumber;

	/**
	 * Both lists are inverse sides, mapped by each child's material field, and start as null on a
	 * new instance, which the lookup below checks.
	 */
	@OneToMany(mappedBy = "material")
	private List<SapMaterial> sapMaterials;
	@OneToMany(mappedBy = "material")
	private List<ProgramPricer> programPricers;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSpecialMaterial() {
		return specialMaterial;
	}

	public void setSpecialMaterial(String specialMaterial) {
		this.specialMaterial = specialMaterial;
	}

	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(Manufacturer manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getFullMfrPartNumber() {
		return fullMfrPartNumber;
	}

	public void setFullMfrPartNumber(String fullMfrPartNumber) {
		this.fullMfrPartNumber = fullMfrPartNumber;
	}

	public List<SapMaterial> getSapMaterials() {
		return sapMaterials;
	}

	public void setSapMaterials(List<SapMaterial> sapMaterials) {
		this.sapMaterials = sapMaterials;
	}

	public List<ProgramPricer> getProgramPricers() {
		return programPricers;
	}

	public void setProgramPricers(List<ProgramPricer> programPricers) {
		this.programPricers = programPricers;
	}

	/**
	 * The first of the material's program pricers in the given business unit with the given cost
	 * indicator that is effective now (from its quotation effective date to the end of its last
	 * effective day; a missing date leaves that side open), or null.
	 */
	public ProgramPricer getValidProgPricerByBizUintAndCostIndicator(String bizUnit, String costIndicator) {
		// Two reference points are used. The start date is compared with the current instant, and
		// the end date with QuoteUtil.getStartTime(). So an end date equal to that value still
		// passes for the rest of the day.
		Date now = new Date();
		Date today = QuoteUtil.getStartTime();
		if (programPricers != null) {
			for (ProgramPricer p : programPricers) {
				// The unit is compared by equals on its name, so a null bizUnit argument matches
				// nothing. A null costIndicator argument accepts any pricer, even one without an
				// indicator, while a given indicator requires an equal name.
				if (p.getBizUnitBean() != null && p.getBizUnitBean().getName().equals(bizUnit) && (costIndicator == null || (p.getCostIndicator() != null && costIndicator.equals(p.getCostIndicator().getName())))
						&& (p.getQuotationEffectiveDate() == null || !p.getQuotationEffectiveDate().after(now))
						&& (p.getQuotationEffectiveTo() == null || !p.getQuotationEffectiveTo().before(today))) {
					// The first match in list order wins. programPricers has no OrderBy, so when
					// several pricers qualify, the one returned depends on load order.
					return p;
				}
			}
		}
		return null;
	}
}
