/*
 * Serializable view of a quote item for the working platform. It holds flags and the order
 * quantities text that ReportConvertor turns into a report row.
 */
package com.solbeza.emasia.webquote.quote.vo;

import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.QuoteItem;

import java.io.Serializable;

/**
 * A quote item as the working platform shows it.
 */
public class WorkingPlatformItemVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private QuoteItem quoteItem;
	/**
	 * Shown as Y or N in the working platform report row.
	 */
	private boolean hasFuturePricer;
	private boolean changed;
	private boolean initialized;
	/**
	 * Copied unchanged into the last cell of the working platform report row.
	 */
	private String orderQties;

	public QuoteItem getQuoteItem() {
		return quoteItem;
	}

	public boolean isHasFuturePricer() {
		return hasFuturePricer;
	}

	public void setHasFuturePricer(boolean hasFuturePricer) {
		this.hasFuturePricer = hasFuturePricer;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public String getOrderQties() {
		return orderQties;
	}

	public void setOrderQties(String orderQties) {
		this.orderQties = orderQties;
	}

	public void setQuoteItem(QuoteItem quoteItem, BizUnit bizUnit) {
		this.quoteItem = quoteItem;
	}
}
