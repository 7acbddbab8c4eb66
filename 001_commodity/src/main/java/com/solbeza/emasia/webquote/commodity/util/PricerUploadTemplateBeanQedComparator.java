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

	    // Same base key as PricerTypeAndUkComparator; date text is appended below to order entries
	    // sharing that key.
	    String value1 = u1.getPricerType() + u1.getMfr() + u1.getFullMfrPart() + u1.getCostIndicator();
	    String value2 = u2.getPricerType() + u2.getMfr() + u2.getFullMfrPart() + u2.getCostIndicator();

	    // Effective-to dates come from the effective-from date plus validity and break ties when
	    // both dates are empty.
	    Date qedToU1 = PricerUtils.getEffectiveTo(
	    		PricerUtils.getEffectiveFrom(u1.getQuotationEffectiveDate())
	    		, u1.getValidity());
	    Date qedToU2 = PricerUtils.getEffectiveTo(
	    		PricerUtils.getEffectiveFrom(u2.getQuotationEffectiveDate())
	    		, u2.getValidity());
	    
	    //ED1 >< ED2
	    if( (!QuoteUtil.isEmpty(u1.getQuotationEffectiveDate()))  &&  (!QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 = value1 + DateUtils.switchStringToDate(u1.getQuotationEffectiveDate(),
		    		"dd/mm/yyyy") +qedToU1;
		    value2 = value2 + DateUtils.switchStringToDate(u2.getQuotationEffectiveDate(),
		    		"dd/mm/yyyy") +qedToU2;
	    }
	    
	    //null >< ED2
	    if( (QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (!QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 = value1 + DateUtils.addDay(u2.getQuotationEffectiveDate(), -1) +qedToU1;
		    value2 += u2.getQuotationEffectiveDate()+qedToU2;

	    }
	    //ED1 >< null
	    if( (!QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 += u1.getQuotationEffectiveDate()+qedToU1;
		    value2 = value2 + DateUtils.addDay(u1.getQuotationEffectiveDate(), -1)  +qedToU2;
	    }
	    
	    //null >< null
	    if( (QuoteUtil.isEmpty(u1.getQuotationEffectiveDate())) && (QuoteUtil.isEmpty(u2.getQuotationEffectiveDate())) ){
		    value1 += qedToU1;
		    value2 += qedToU2;
	    }
	    
	    return value1.compareTo(value2);
	}

}
