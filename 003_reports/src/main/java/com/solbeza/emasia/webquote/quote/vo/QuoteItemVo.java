/*
 * Pairs a quote item with a balance unconsumed quantity for the My Quote results. MyQuoteSearchSB
 * sets only the item. ReportConvertor puts the quantity in the last cell of a row, which is null
 * when the quantity was never set.
 */
package com.solbeza.emasia.webquote.quote.vo;

import com.solbeza.emasia.webquote.entity.QuoteItem;

import java.io.Serializable;

public class QuoteItemVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private QuoteItem quoteItem;
	private Integer balanceUnconsumedQty;

	public QuoteItem getQuoteItem() {
		return quoteItem;
	}

	public void setQuoteItem(QuoteItem quoteItem) {
		this.quoteItem = quoteItem;
	}

	public Integer getBalanceUnconsumedQty() {
		return balanceUnconsumedQty;
	}

	public void setBalanceUnconsumedQty(Integer balanceUnconsumedQty) {
		this.balanceUnconsumedQty = balanceUnconsumedQty;
	}
}
