/*
 * Orders effective-date check results by one string of manufacturer, full part number, business
 * unit and cost indicator, compared with case-sensitive String.compareTo; null fields appear as
 * the text "null".
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.commodity.bean.VerifyEffectiveDateResult;

import java.util.Comparator;

public class VerifyEffectiveDateResultComparator implements Comparator <VerifyEffectiveDateResult> {

	@Override
	public int compare(VerifyEffectiveDateResult u1, VerifyEffectiveDateResult u2) {

	    String value1 = u1.getMfr() + u1.getFullMfrPartNumber() + u1.getBizUnit()+ u1.getCostIndicator();
	    String value2 = u2.getMfr() + u2.getFullMfrPartNumber() + u2.getBizUnit()+ u2.getCostIndicator();
	    
	    return value1.compareTo(value2);
	}

}
