/*
 * JPA entity for one data-access entry holding up to five optional many-to-one references: a
 * manufacturer, product group, material type, program type and team.
 * UserSB.removeDuplicateDataAccess treats two entries as the same when these five references match
 * by id or name. The entry's own id plays no part in that.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DATA_ACCESS")
public class DataAccess implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "MANUFACTURER_ID")
	private Manufacturer manufacturer;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_GROUP_ID")
	private ProductGroup productGroup;

	/**
	 * MATERIAL_TYPE_NAME holds the MaterialType's name, which is its primary key, rather than a
	 * numeric id.
	 */
	@ManyToOne
	@JoinColumn(name = "MATERIAL_TYPE_NAME")
	private MaterialType materialType;

	@ManyToOne
	@JoinColumn(name = "PROGRAM_TYPE_ID")
	private ProgramType programType;

	/**
	 * A null team is allowed and shows as null in the dedup key.
	 */
	@ManyToOne
	@JoinColumn(name = "TEAM_ID")
	private Team team;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Manufacturer getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(Manufacturer manufacturer) {
		this.manufacturer = manufacturer;
	}

	public ProductGroup getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(ProductGroup productGroup) {
		this.productGroup = productGroup;
	}

	public MaterialType getMaterialType() {
		return materialType;
	}

	public void setMaterialType(MaterialType materialType) {
		this.materialType = materialType;
	}

	public ProgramType getProgramType() {
		return programType;
	}

	public void setProgramType(ProgramType programType) {
		this.programType = programType;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}
}
