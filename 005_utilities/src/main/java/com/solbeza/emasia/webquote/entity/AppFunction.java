/*
 * JPA entity for an application function, with a generated id, a name and the roles linked to it.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * An application function; screens and actions belong to one, and roles grant it.
 */
@Entity
@Table(name = "APP_FUNCTION")
public class AppFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Inverse side of Role.appFunctions, so changing only this list is not persisted and the Role
	 * side must change too. It starts empty, so a new instance never returns null here.
	 */
	@ManyToMany(mappedBy = "appFunctions")
	private List<Role> roles = new ArrayList<Role>();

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

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}
}
