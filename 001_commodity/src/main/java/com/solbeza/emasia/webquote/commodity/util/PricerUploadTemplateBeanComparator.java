/*
 * Orders upload template rows by manufacturer plus full part only, so rows sharing that pair
 * compare equal and a stable sort keeps their input order.
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;

import java.util.Comparator;

/**
 * Pricer upload core comparator
 */
public class PricerUploadTemplateBeanComparator implements Comparator <PricerUploadTemplateBean> {

	@Override
	public int compare(PricerUploadTemplateBean u1, PricerUploadTemplateBean u2) {

	    String value1 = u1.getMfr() + u1.getFullMfrPart();
	    String value2 = u2.getMfr() + u2.getFullMfrPart();
	    
	    return value1.compareTo(value2);
	}

}
