/*
 * Eight status constants that carry no fields beyond their names.
 */
package com.solbeza.emasia.webquote.constants;

/**
 * RFQ statuses, as QuoteUtil.rfqStatusPendingLaw names them.
 */
public enum StatusEnum {
	QC, RBQ, RBIT, RIT, BIT, BQ, IT, SQ
}
