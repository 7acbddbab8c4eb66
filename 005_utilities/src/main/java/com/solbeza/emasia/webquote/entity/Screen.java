/*
 * Maps a SCREEN row: a path string, its PATH_ORDER integer and the AppFunction linked through
 * APP_FUNCTION_ID.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A screen path of the web tier and the application function that guards it.
 */
@Entity
@Table(name = "SCREEN")
public class Screen implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String path;

	/**
	 * This is an Integer, so screens without an order hold null, and the class does no sorting
	 * itself.
	 */
	@Column(name = "PATH_ORDER")
	private Integer pathOrder;

	/**
	 * Many screens may share one AppFunction.
	 */
	@ManyToOne
	@JoinColumn(name = "APP_FUNCTION_ID")
	private AppFunction appFunction;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getPathOrder() {
		return pathOrder;
	}

	public void setPathOrder(Integer pathOrder) {
		this.pathOrder = pathOrder;
	}

	public AppFunction getAppFunction() {
		return appFunction;
	}

	public void setAppFunction(AppFunction appFunction) {
		this.appFunction = appFunction;
	}
}
