/*
 * Builds a SimplePricer from an upload row. getEffectiveFrom turns the date text into the start
 * date, getEffectiveTo adds the validity days to it, and convert writes both together with the
 * row's entities and quantity breaks. The region map of the parameters bean must be filled first,
 * as initPricerUploadParametersBean does, because convert looks the business unit up there.
 */
package com.solbeza.emasia.webquote.commodity.util;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadParametersBean;
import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.SimplePricer;
import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.utilities.util.QuoteUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns pricer upload rows into pricers and works out their effective date range.
 */
public class PricerUtils {

	/**
	 * The quotation effective date of a row (dd/MM/yyyy), or today at midnight when the row has
	 * none. Text that is no such date gives null.
	 */
	public static Date getEffectiveFrom(String quotationEffectiveDate) {
		if (QuoteUtil.isEmpty(quotationEffectiveDate)) {
			return QuoteUtil.getStartTime();
		}
		return DateUtils.switchStringToDate(quotationEffectiveDate.trim(), "dd/MM/yyyy");
	}

	/**
	 * The last effective day: effectiveFrom plus validity days; null when either is missing.
	 */
	public static Date getEffectiveTo(Date effectiveFrom, String validity) {
		if (effectiveFrom == null || QuoteUtil.isEmpty(validity)) {
			return null;
		}
		// For example, a start date and validity " 30 " give the date 30 days later. Non-numeric
		// validity throws NumberFormatException.
		return DateUtils.addDay(effectiveFrom, Integer.parseInt(validity.trim()));
	}

	/**
	 * Copies the row into the pricer: material, business unit (by region name), cost indicator,
	 * the date range (displayQuoteEffDate only when the row gives a date) and a new list of
	 * quantity breaks. A break or price that is no number throws.
	 */
	public static SimplePricer convert(SimplePricer pricer, PricerUploadTemplateBean bean, User user,
			PricerUploadParametersBean puBean) {
		Date effectiveFrom = getEffectiveFrom(bean.getQuotationEffectiveDate());
		pricer.setMaterial(bean.getMaterial());
		// A region name that is not in the map sets a null business unit.
		pricer.setBizUnitBean((BizUnit) puBean.getRegionMap().get(bean.getRegion()));
		pricer.setCostIndicator(bean.getOcostIndicator());
		// quotationEffectiveDate always gets a date (today when the cell is empty), while
		// displayQuoteEffDate stays null for an empty cell. This lets the two tell a given date
		// apart from a default one.
		pricer.setDisplayQuoteEffDate(QuoteUtil.isEmpty(bean.getQuotationEffectiveDate()) ? null : effectiveFrom);
		pricer.setQuotationEffectiveDate(effectiveFrom);
		pricer.setQuotationEffectiveTo(getEffectiveTo(effectiveFrom, bean.getValidity()));
		List<QuantityBreakPrice> breaks = new ArrayList<QuantityBreakPrice>();
		// Break i pairs with price i. A null entry throws NullPointerException on trim, and the
		// pricer's old break list is replaced, not merged.
		for (int i = 0; i < bean.getQuantityBreaks().length; i++) {
			QuantityBreakPrice qbp = new QuantityBreakPrice();
			qbp.setQuantityBreak(Integer.valueOf(bean.getQuantityBreaks()[i].trim()));
			qbp.setQuantityBreakPrice(Double.valueOf(bean.getQuantityBreakPrices()[i].trim()));
			breaks.add(qbp);
		}
		pricer.setQuantityBreakPrices(breaks);
		return pricer;
	}
}
