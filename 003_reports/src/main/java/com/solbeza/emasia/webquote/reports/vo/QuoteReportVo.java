/*
 * Pairs one QuoteItem with a report sequence number; the constructor sets only the item, so seq
 * stays 0 until setSeq is called, and main does nothing.
 */
package com.solbeza.emasia.webquote.reports.vo;

import com.solbeza.emasia.webquote.entity.QuoteItem;

public class QuoteReportVo {
	
	private QuoteItem quoteItem;
	private int seq;
	
	public QuoteItem getQuoteItem() {
		return quoteItem;
	}

	public void setQuoteItem(QuoteItem quoteItem) {
		this.quoteItem = quoteItem;
	}

	
	
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public QuoteReportVo(QuoteItem quoteItem) {
		super();
		this.quoteItem = quoteItem;
	}

	public static void main(String[] args) {		

	}


	
}
