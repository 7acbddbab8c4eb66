/*
 * JPA entity for the TEAM table: a named team with an active flag and a link to its BizUnit
 * through the BIZ_UNIT_NAME foreign key column, with the id assigned by the database on insert.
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
 * A team within a business unit.
 */
@Entity
@Table(name = "TEAM")
public class Team implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id stays null on a new Team until the identity column supplies it at insert, so a null
	 * id marks a row not yet persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private Boolean active;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_NAME")
	private BizUnit bizUnit;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public BizUnit getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(BizUnit bizUnit) {
		this.bizUnit = bizUnit;
	}
}
