/*
 * Serializable range row built from a program pricer's price breaks: oq is the quantity range as
 * text and msp is its price as text.
 */
package com.solbeza.emasia.webquote.vo;

import java.io.Serializable;

/**
 * One order-quantity range of a program pricer and its price.
 */
public class Oqmsp implements Serializable {

	private static final long serialVersionUID = 1L;

	private int startQuantity;
	private int endQuantity;
	/**
	 * Range text such as 0-900 or 2,000+ in the tests' expectations.
	 */
	private String oq;
	/**
	 * Price text, or Call for Special Quote for the open last range of a call-for-quote pricer.
	 */
	private String msp;
	private Double price;

	public void setStartQuantity(int startQuantity) {
		this.startQuantity = startQuantity;
	}

	public void setEndQuantity(int endQuantity) {
		this.endQuantity = endQuantity;
	}

	public String getOq() {
		return oq;
	}

	public void setOq(String oq) {
		this.oq = oq;
	}

	public String getMsp() {
		return msp;
	}

	public void setMsp(String msp) {
		this.msp = msp;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
