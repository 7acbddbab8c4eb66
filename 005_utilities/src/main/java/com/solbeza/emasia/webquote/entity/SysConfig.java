/*
 * Maps one SYS_CONFIG name-value pair, with the name as its primary key.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A setting, read by SysConfigSB.getProperyValue.
 */
@Entity
@Table(name = "SYS_CONFIG")
public class SysConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key has no generated value, so the name must be set before persisting, and a second row
	 * with the same name clashes with the key.
	 */
	@Id
	@Column(name = "PROPERTY_NAME")
	private String propertyName;

	/**
	 * The value is always text, and this class parses nothing.
	 */
	@Column(name = "PROPERTY_VALUE")
	private String propertyValue;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
