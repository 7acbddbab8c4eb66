/*
 * Maps a ROLE row: a name, an active flag and AppFunction links held in the ROLE_APP_FUNCTION join
 * table.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * A role and the application functions it grants. The key is a primitive long: an id of 0 marks a
 * new role (RoleSB.save), and callers compare ids with ==.
 */
@Entity
@Table(name = "ROLE")
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String name;

	/**
	 * This is a Boolean, so an unset flag is null and neither true nor false.
	 */
	private Boolean active;

	/**
	 * Role owns this association, so adding to or removing from the list changes ROLE_APP_FUNCTION
	 * rows at flush. It starts as an empty list, so a new role never returns null unless
	 * setAppFunctions(null) is called.
	 */
	@ManyToMany
	@JoinTable(name = "ROLE_APP_FUNCTION", joinColumns = @JoinColumn(name = "ROLE_ID"), inverseJoinColumns = @JoinColumn(name = "APP_FUNCTION_ID"))
	private List<AppFunction> appFunctions = new ArrayList<AppFunction>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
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

	/**
	 * Returns the field itself, not a copy, so a caller's edits reach the mapped collection.
	 */
	public List<AppFunction> getAppFunctions() {
		return appFunctions;
	}

	public void setAppFunctions(List<AppFunction> appFunctions) {
		this.appFunctions = appFunctions;
	}
}
