package com.solbeza.emasia.webquote.commodity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadParametersBean;
import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;
import com.solbeza.emasia.webquote.entity.BizUnit;
import com.solbeza.emasia.webquote.entity.SimplePricer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class PricerUtilsTest {

	private final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	@Test
	public void effectiveRangeStartsAtTheFileDateOrTodayAndLastsValidityDays() {
		assertEquals("01/03/2030 00:00", day.format(PricerUtils.getEffectiveFrom("01/03/2030")));
		assertNull(PricerUtils.getEffectiveFrom("March"));
		Calendar today = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(today.getTime()) + " 00:00", day.format(PricerUtils.getEffectiveFrom(" ")));
		assertEquals("10/03/2030 00:00", day.format(PricerUtils.getEffectiveTo(PricerUtils.getEffectiveFrom("01/03/2030"), "9")));
		assertNull(PricerUtils.getEffectiveTo(PricerUtils.getEffectiveFrom("01/03/2030"), ""));
		assertNull(PricerUtils.getEffectiveTo(null, "9"));
	}

	@Test(expected = NumberFormatException.class)
	public void convertCopiesTheRowAndRejectsABreakThatIsNoNumber() {
		BizUnit asia = new BizUnit();
		PricerUploadParametersBean parameters = new PricerUploadParametersBean();
		parameters.getRegionMap().put("ASIA", asia);
		PricerUploadTemplateBean row = new PricerUploadTemplateBean();
		row.setRegion("ASIA");
		row.setValidity("30");
		row.setQuantityBreaks("1", "100");
		row.setQuantityBreakPrices("2.5", "2");
		SimplePricer pricer = PricerUtils.convert(new SimplePricer(), row, null, parameters);
		assertSame(asia, pricer.getBizUnitBean());
		assertNull(pricer.getDisplayQuoteEffDate());
		assertEquals(2, pricer.getQuantityBreakPrices().size());
		assertEquals(100, (int) pricer.getQuantityBreakPrices().get(1).getQuantityBreak());
		assertEquals(2.0, pricer.getQuantityBreakPrices().get(1).getQuantityBreakPrice(), 0);

		row.setQuotationEffectiveDate("01/03/2030");
		pricer = PricerUtils.convert(pricer, row, null, parameters);
		assertEquals("01/03/2030 00:00", day.format(pricer.getDisplayQuoteEffDate()));
		assertEquals("31/03/2030 00:00", day.format(pricer.getQuotationEffectiveTo()));

		row.setQuantityBreaks("ten");
		PricerUtils.convert(pricer, row, null, parameters);
	}
}
