/*
 * Maps one QUOTE row: the form number, reference and type strings, a creation timestamp, and links
 * to the sales user, team, business unit and two customers. The link runs one way only: QuoteItem
 * holds a ManyToOne to Quote, but Quote keeps no list of its items, so reaching the items of a
 * quote starts from the QuoteItem side. Every field is set only through its setter, and nothing
 * here fills createdOn or the id.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "QUOTE")
public class Quote implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "FORM_NUMBER")
	private String formNumber;

	@Column(name = "YOUR_REFERENCE")
	private String yourReference;

	@Column(name = "QUOTE_TYPE")
	private String quoteType;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_ON")
	private Date createdOn;

	/**
	 * A User joined on SALES_ID; it is null when no sales user is linked.
	 */
	@ManyToOne
	@JoinColumn(name = "SALES_ID")
	private User sales;

	@ManyToOne
	@JoinColumn(name = "TEAM_ID")
	private Team team;

	@ManyToOne
	@JoinColumn(name = "BIZ_UNIT_NAME")
	private BizUnit bizUnit;

	/**
	 * Both customer fields point at the same Customer type through separate columns, so the
	 * sold-to and end customer may be the same row or different ones.
	 */
	@ManyToOne
	@JoinColumn(name = "SOLD_TO_CUSTOMER_ID")
	private Customer soldToCustomer;

	@ManyToOne
	@JoinColumn(name = "END_CUSTOMER_ID")
	private Customer endCustomer;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFormNumber() {
		return formNumber;
	}

	public void setFormNumber(String formNumber) {
		this.formNumber = formNumber;
	}

	public String getYourReference() {
		return yourReference;
	}

	public void setYourReference(String yourReference) {
		this.yourReference = yourReference;
	}

	public String getQuoteType() {
		return quoteType;
	}

	public void setQuoteType(String quoteType) {
		this.quoteType = quoteType;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public User getSales() {
		return sales;
	}

	public void setSales(User sales) {
		this.sales = sales;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public BizUnit getBizUnit() {
		return bizUnit;
	}

	public void setBizUnit(BizUnit bizUnit) {
		this.bizUnit = bizUnit;
	}

	public Customer getSoldToCustomer() {
		return soldToCustomer;
	}

	public void setSoldToCustomer(Customer soldToCustomer) {
		this.soldToCustomer = soldToCustomer;
	}

	public Customer getEndCustomer() {
		return endCustomer;
	}

	public void setEndCustomer(Customer endCustomer) {
		this.endCustomer = endCustomer;
	}
}
