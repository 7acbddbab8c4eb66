/*
 * Maps a PROMOTION_ITEM row that holds only its generated id, a sequence number and the business
 * unit it belongs to, joined through BIZ_UNIT_NAME.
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
 * A promotion item, ordered by its sequence within its business unit.
 */
@Entity
@Table(name = "PROMOTION_ITEM")
public class PromotionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Nothing in this class keeps sequences unique or gap-free within a unit, so two items may
	 * share a value or leave it null.
	 */
	private Integer sequence;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_NAME")
	private BizUnit bizUnit;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public BizUnit getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(BizUnit bizUnit) {
		this.bizUnit = bizUnit;
	}
}
