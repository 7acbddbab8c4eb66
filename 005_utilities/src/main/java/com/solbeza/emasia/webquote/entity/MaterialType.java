/*
 * JPA entity whose only column, the name, is also its primary key, so callers set it before
 * persisting.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MATERIAL_TYPE")
public class MaterialType implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
