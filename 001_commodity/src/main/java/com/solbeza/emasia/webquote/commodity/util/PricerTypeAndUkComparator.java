/*
 * Orders upload template rows by one string joining pricer type, manufacturer, full part and cost
 * indicator, compared with case-sensitive String.compareTo; null fields become the text "null".
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;

import java.util.Comparator;

public class PricerTypeAndUkComparator implements Comparator<PricerUploadTemplateBean> {

	@Override
	public int compare(PricerUploadTemplateBean u1, PricerUploadTemplateBean u2) {

		String value1 = u1.getPricerType() + u1.getMfr() + u1.getFullMfrPart() + u1.getCostIndicator();
		String value2 = u2.getPricerType() + u2.getMfr() + u2.getFullMfrPart() + u2.getCostIndicator();

		return value1.compareTo(value2);
	}

}
