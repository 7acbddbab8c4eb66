/*
 * JPA entity for a business unit whose primary key is its name. Each unit points to its parent
 * through HIGHER_BIZ_UNIT_NAME, and the inverse list holds its children. getSelfAndAllSubBizUnits
 * walks that list recursively.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * A business unit, keyed by its name, in a tree of higher and sub units.
 */
@Entity
@Table(name = "BIZ_UNIT")
public class BizUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The name is assigned, not generated, so callers must set it before persisting.
	 */
	@Id
	private String name;

	@ManyToOne
	@JoinColumn(name = "HIGHER_BIZ_UNIT_NAME")
	private BizUnit higherBizUnit;

	/**
	 * The inverse side is ordered by name, so the recursive walk lists siblings alphabetically.
	 */
	@OneToMany(mappedBy = "higherBizUnit")
	@OrderBy("name")
	private List<BizUnit> subBizUnits = new ArrayList<BizUnit>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BizUnit getHigherBizUnit() {
		return higherBizUnit;
	}

	public void setHigherBizUnit(BizUnit higherBizUnit) {
		this.higherBizUnit = higherBizUnit;
	}

	public List<BizUnit> getSubBizUnits() {
		return subBizUnits;
	}

	/**
	 * This unit's name, then the names of its sub units, depth first.
	 */
	public List<String> getSelfAndAllSubBizUnits() {
		// For example, A with subs B (which has sub C) and D gives A, B, C, D. The recursion has
		// no depth limit, so the parent links must form a tree.
		List<String> names = new ArrayList<String>();
		names.add(name);
		for (BizUnit sub : subBizUnits) {
			names.addAll(sub.getSelfAndAllSubBizUnits());
		}
		return names;
	}
}
