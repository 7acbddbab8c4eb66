/*
 * Orders upload template rows by pricer type, manufacturer, part and cost indicator, then by
 * validity period. Each row's quotation effective date and validity go through PricerUtils to get
 * an end date. The date suffix depends on which of the two rows has a start date. Exactly one of
 * the four branches applies to a pair. Rows are then compared as plain strings.
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.Comparator;
import java.util.Date;

/**
 * Pricer upload core comparator
 */
public class PricerUploadTemplateBeanQedComparator implements Comparator <PricerUploadTemplateBean> {

	@Override
	public int compare(PricerUploadTemplateBean u1, PricerUploadTemplateBean u2) {

	    // Same base key as PricerTypeAndUkComparator; the dates are appended below as yyyyMMdd text
	    // to order entries sharing that key.
	    String value1 = u1.getPricerType() + u1.getMfr() + u1.getFullMfrPart() + u1.getCostIndicator();
	    String value2 = u2.getPricerType() + u2.getMfr() + u2.getFullMfrPart() + u2.getCostIndicator();

	    // Both end dates are worked out before the branches because every branch appends them.
	    Date qedToU1 = PricerUtils.getEffectiveTo(
	    		PricerUtils.getEffectiveFrom(u1.getQuotationEffectiveDate())
	    		, u1.getValidity());
	    Date qedToU2 = PricerUtils.getEffectiveTo(
	    		PricerUtils.getEffectiveFrom(u2.getQuotationEffectiveDate())
	    		, u2.getValidity());
	    
	    //ED1 >< ED2
	    if( (!QuoteUtil.isEmpty(u1.getQuotationEffectiveDate()))  &&  (!QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 = value1 + sortable(DateUtils.switchStringToDate(u1.getQuotationEffectiveDate(),
		    		"dd/MM/yyyy")) +sortable(qedToU1);
		    value2 = value2 + sortable(DateUtils.switchStringToDate(u2.getQuotationEffectiveDate(),
		    		"dd/MM/yyyy")) +sortable(qedToU2);
	    }
	    
	    //null >< ED2
	    if( (QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (!QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    // A row without a start date borrows the day before the other row's start, so with
		    // equal base keys it sorts first. If u2 starts on day D, u1 gets D-1 and its text is
		    // smaller.
		    value1 = value1 + sortable(DateUtils.addDay(PricerUtils.getEffectiveFrom(u2.getQuotationEffectiveDate()), -1)) +sortable(qedToU1);
		    value2 += sortable(PricerUtils.getEffectiveFrom(u2.getQuotationEffectiveDate()))+sortable(qedToU2);

	    }
	    //ED1 >< null
	    if( (!QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 += sortable(PricerUtils.getEffectiveFrom(u1.getQuotationEffectiveDate()))+sortable(qedToU1);
		    value2 = value2 + sortable(DateUtils.addDay(PricerUtils.getEffectiveFrom(u1.getQuotationEffectiveDate()), -1))  +sortable(qedToU2);
	    }
	    
	    //null >< null
	    if( (QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 += sortable(qedToU1);
		    value2 += sortable(qedToU2);
	    }
	    
	    return value1.compareTo(value2);
	}

	// A date as yyyyMMdd text, so that the text comparison is chronological; a missing date stays "null".
	private static String sortable(Date date) {
		return date == null ? "null" : DateUtils.formateDate2String(date, "yyyyMMdd");
	}

}
