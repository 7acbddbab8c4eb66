/*
 * JPA entity for the USER table: a person with an employee id and an email address, an active
 * flag, a team, a default BizUnit, roles joined through USER_ROLE, and the DataAccess rows that
 * point back at it through USER_ID.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A user of the application and the roles it holds. The key is a primitive long: callers compare
 * ids with ==.
 */
@Entity
@Table(name = "USER")
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because the id is primitive, a User that has not been persisted reads 0 rather than null;
	 * SimplePricerUploadSBTest passes such a User as the uploader.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	@Column(name = "EMPLOYEE_ID")
	private String employeeId;

	private String name;

	@Column(name = "EMAIL_ADDRESS")
	private String emailAddress;

	private Boolean active;

	@ManyToOne
	@JoinColumn(name = "TEAM_ID")
	private Team team;

	@ManyToOne
	@JoinColumn(name = "DEFAULT_BIZ_UNIT_NAME")
	private BizUnit defaultBizUnit;

	/**
	 * Starts as an empty list, so getRoles on a new User gives a list, not null, unless
	 * setRoles(null) was called. By JPA default the many-to-many loads lazily, so it must be
	 * loaded before the persistence context closes if it is read later.
	 */
	@ManyToMany
	@JoinTable(name = "USER_ROLE", joinColumns = @JoinColumn(name = "USER_ID"), inverseJoinColumns = @JoinColumn(name = "ROLE_ID"))
	private List<Role> roles = new ArrayList<Role>();

	/**
	 * Unlike roles, this list has no starting value, so it is null on a new User. The USER_ID
	 * foreign key sits in the DataAccess table and is written from this side of the mapping.
	 */
	@OneToMany
	@JoinColumn(name = "USER_ID")
	private List<DataAccess> dataAccesses;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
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

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public BizUnit getDefaultBizUnit() {
		return defaultBizUnit;
	}

	public void setDefaultBizUnit(BizUnit defaultBizUnit) {
		this.defaultBizUnit = defaultBizUnit;
	}

	public List<DataAccess> getDataAccesses() {
		return dataAccesses;
	}

	public void setDataAccesses(List<DataAccess> dataAccesses) {
		this.dataAccesses = dataAccesses;
	}
}
