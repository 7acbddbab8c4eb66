/*
 * Orders NormalPricer rows by one string made from manufacturer name, full part number, business
 * unit name and cost indicator name, compared with case-sensitive String.compareTo; a null name is
 * written into the key as "null".
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.entity.NormalPricer;

import java.util.Comparator;

/**
 * Pricer upload core comparator
 */
public class MaterialDetailComparator implements Comparator <NormalPricer> {

	@Override
	public int compare(NormalPricer u1, NormalPricer u2) {

	    String value1 = u1.getMaterial().getManufacturer().getName() + u1.getMaterial().getFullMfrPartNumber() + u1.getBizUnitBean().getName()+ u1.getCostIndicator().getName();
	    String value2 = u2.getMaterial().getManufacturer().getName() + u2.getMaterial().getFullMfrPartNumber() + u2.getBizUnitBean().getName()+ u2.getCostIndicator().getName();
	    
	    return value1.compareTo(value2);
	}

}
