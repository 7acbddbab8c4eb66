/*
 * JPA entity for a customer with a generated id and a name split across the CUSTOMER_NAME1 and
 * CUSTOMER_NAME2 columns.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CUSTOMER")
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "CUSTOMER_NAME1")
	private String customerName1;

	@Column(name = "CUSTOMER_NAME2")
	private String customerName2;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCustomerName1() {
		return customerName1;
	}

	public void setCustomerName1(String customerName1) {
		this.customerName1 = customerName1;
	}

	public String getCustomerName2() {
		return customerName2;
	}

	public void setCustomerName2(String customerName2) {
		this.customerName2 = customerName2;
	}

	/** The two name parts joined, as the reports show a customer. */
	public String getName() {
		// Each null part becomes empty text, and the parts are joined with no separator. So AB and
		// CD give ABCD, AB and null give AB, and two nulls give an empty string, never null.
		return (customerName1 == null ? "" : customerName1) + (customerName2 == null ? "" : customerName2);
	}
}
