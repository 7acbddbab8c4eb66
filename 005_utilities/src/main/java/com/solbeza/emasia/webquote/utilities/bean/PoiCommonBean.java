/*
 * Holds one int, lineSeq, with a plain getter and setter; it starts at zero.
 */
package com.solbeza.emasia.webquote.utilities.bean;

public class PoiCommonBean {
	private int lineSeq;

	public int getLineSeq() {
		return lineSeq;
	}

	public void setLineSeq(int lineSeq) {
		this.lineSeq = lineSeq;
	}
}
