package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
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

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
}
