/*
 * Maps a SAP_MATERIAL row that carries only a generated id and a Material link.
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

/**
 * A SAP material of a material.
 */
@Entity
@Table(name = "SAP_MATERIAL")
public class SapMaterial implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * This is a ManyToOne on MATERIAL_ID, so several SapMaterial rows may point at one Material,
	 * and the link may be null.
	 */
	@ManyToOne
	@JoinColumn(name = "MATERIAL_ID")
	private Material material;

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
}
