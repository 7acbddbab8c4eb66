/*
 * Unit tests of the offline report file name helpers and of the conversion of program pricer price
 * breaks into order-quantity ranges. The pricer helper builds an in-memory ProgramPricer. The oqs
 * helper flattens a range list into 'oq=msp;' text, so one assertEquals checks every row.
 */
package com.solbeza.emasia.webquote.reports.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.vo.Oqmsp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ReportsHelpersTest {

	@Test
	public void offlineFileNamesRoundTripThroughTheExtractMethods() throws Exception {
		// Taken before the name is made, so the date read back from the name must fall between
		// this time and the time after the call.
		long before = System.currentTimeMillis();
		String name = ReportsUtil.generateOfflineReportFileName("E123", "xlsx", "PART_MASTER");
		assertTrue(name.startsWith("WebQuote_Offline_Report_PART_MASTER-E123-") && name.endsWith(".xlsx"));
		assertEquals("E123", ReportsUtil.extractEmployeeIdFromFileName(name));
		Date date = ReportsUtil.extractDateFromFileName(name);
		assertTrue(date.getTime() >= before && date.getTime() <= System.currentTimeMillis());
	}

	/**
	 * breaks and prices are paired by index, so prices needs at least as many entries as breaks.
	 */
	private static ProgramPricer pricer(int mpq, boolean callForQuote, int[] breaks, Double... prices) {
		ProgramPricer pm = new ProgramPricer();
		pm.setMpq(mpq);
		pm.setProgramCallForQuote(callForQuote);
		List<QuantityBreakPrice> list = new ArrayList<QuantityBreakPrice>();
		for (int i = 0; i < breaks.length; i++) {
			QuantityBreakPrice q = new QuantityBreakPrice();
			q.setQuantityBreak(breaks[i]);
			q.setQuantityBreakPrice(prices[i]);
			list.add(q);
		}
		pm.setQuantityBreakPrices(list);
		return pm;
	}

	private static String oqs(List<Oqmsp> list) {
		StringBuilder sb = new StringBuilder();
		for (Oqmsp o : list) {
			sb.append(o.getOq()).append('=').append(o.getMsp()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void priceBreaksBecomeOrderQuantityRanges() {
		// With MPQ 100, each closed range ends one MPQ below the next break: 1000 - 100 gives 900.
		// The last break is open-ended, and quantities use thousand separators.
		assertEquals("0-900=2.5;1,000-1,900=2.0;2,000+=1.5;", oqs(ProgOqmspUtil.getOpmspList(pricer(100, false, new int[] { 0, 1000, 2000 }, 2.5, 2.0, 1.5))));
		// A call-for-quote pricer shows the special quote text instead of a price for its last,
		// open range.
		assertEquals("0-900=2.5;1,000+=Call for Special Quote;", oqs(ProgOqmspUtil.getOpmspList(pricer(100, true, new int[] { 0, 1000 }, 2.5, 2.0))));
		// With a single break at 0, the one range is expected to start at the MPQ, 100, rather
		// than at 0.
		assertEquals("100+=Call for Special Quote;", oqs(ProgOqmspUtil.getOpmspList(pricer(100, true, new int[] { 0 }, 2.5))));
		// a missing last price ends the list with the closed range before it
		assertEquals("0-900=2.5;", oqs(ProgOqmspUtil.getOpmspList(pricer(100, false, new int[] { 0, 1000 }, 2.5, null))));
		// more than five breaks: five rows, the sixth break closing the fifth
		List<Oqmsp> six = ProgOqmspUtil.getOpmspList(pricer(10, false, new int[] { 0, 100, 200, 300, 400, 500 }, 6.0, 5.0, 4.0, 3.0, 2.0, 1.0));
		assertEquals(5, six.size());
		// With MPQ 10, the fifth range runs from 400 to 500 - 10 = 490.
		assertEquals("400-490", six.get(4).getOq());
		// A pricer with no price breaks is expected to give null, not an empty list.
		assertNull(ProgOqmspUtil.getOpmspList(new ProgramPricer()));
		// The expected values are the largest multiple of 100 strictly below the third argument:
		// 350 gives 300 and 300 gives 200.
		assertEquals(300, ProgOqmspUtil.roundUp(100, 0, 350));
		assertEquals(200, ProgOqmspUtil.roundUp(100, 0, 300));
		assertEquals("1,234,567", ProgOqmspUtil.thousandFormat(1234567));
	}
}
