/*
 * Unit tests that pin QuoteUtil's results on fixed inputs: working-hour spans that skip weekends,
 * formatting from several threads at once, margins, DRMS keys, status mappings and validity
 * margins, plus two helper classes.
 */
package com.solbeza.emasia.webquote.utilities.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.NormalPricer;
import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.entity.Quote;
import com.solbeza.emasia.webquote.entity.QuoteItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

public class QuoteUtilTest {

	private static Date at(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
	}

	private static String validityInDays(int days) {
		SimpleDateFormat format = new SimpleDateFormat(QuoteUtil.VALIDITY_STR_FORMAT);
		// The formatter and the calendar both use GMT+8, so the text names today plus the given
		// days in that zone, whatever the JVM default zone is.
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		cal.add(Calendar.DAY_OF_MONTH, days);
		return format.format(cal.getTime());
	}

	@Test(timeout = 5000)
	public void workingTimeSkipsWeekends() throws Exception {
		// 2026-12-14 is a Monday, 2026-12-18 a Friday.
		assertEquals(56, QuoteUtil.getDiffInhoursNoWeekends(at("2026-12-14 09:00"), at("2026-12-16 17:00")));
		// Like Monday 09:00 to Wednesday 17:00 above (48 + 8 = 56), Friday 09:00 to Monday 09:00
		// is 72 clock hours less the 48 weekend hours, which gives 24.
		assertEquals(24, QuoteUtil.getDiffInhoursNoWeekends(at("2026-12-18 09:00"), at("2026-12-21 09:00")));
		assertEquals(8, QuoteUtil.getDiffInhoursNoWeekends(at("2026-12-16 09:00"), at("2026-12-14 17:00")));
		assertEquals(1, QuoteUtil.workDays(at("2026-12-18 09:00"), at("2026-12-21 09:00")));
		// 25 hours and 48 hours both give 2: a part day counts as a whole day, and an exact
		// multiple of 24 does not round up.
		assertEquals(2, QuoteUtil.getDay(25));
		assertEquals(2, QuoteUtil.getDay(48));
	}

	@Test
	public void sharedFormattersServeConcurrentCallers() throws Exception {
		// A one-slot array lets the anonymous threads record a mismatch; join makes their writes
		// visible to the final assertion.
		final String[] failure = new String[1];
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// Each thread gets its own instant (t = 0 parses "2026-01-10 10:00", t = 3 parses
			// "2026-04-13 13:00"), so state shared between formatters shows up as a wrong text.
			final Date date = at("2026-0" + (t + 1) + "-1" + t + " 1" + t + ":00");
			final String expected = new SimpleDateFormat(QuoteUtil.TIMEF_FORMAT).format(date);
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 5000 && failure[0] == null; i++) {
						String text = QuoteUtil.dateToDateString(date);
						// A mismatch in either the text or the far-future validity check stores a
						// non-null value, which ends this loop and fails assertNull.
						if (!expected.equals(text) || !QuoteUtil.isValidValidity("31/12/2999", null, 0)) {
							failure[0] = text;
						}
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertNull(failure[0]);
	}

	@Test
	public void marginsAndGrossProfit() {
		// Cost 80 against 100 gives a margin of 20, and a cost of 0 gives 100. A negative first
		// argument or a zero second argument gives null instead of a number.
		assertEquals(20.0, QuoteUtil.calculateResalesMargin(80.0, 100.0), 1e-9);
		assertEquals(100.0, QuoteUtil.calculateTargetMargin(0.0, 50.0), 1e-9);
		assertNull(QuoteUtil.calculateResalesMargin(-1.0, 100.0));
		assertNull(QuoteUtil.calculateTargetMargin(10.0, 0.0));
		// 25.4 and 24.6 compare equal, so the comparison does not use the raw values; a null
		// second value gives 1, and roundGP turns 12.5 into "13".
		assertEquals(0, QuoteUtil.compareQGPAndAGP(25.4, 24.6));
		assertEquals(1, QuoteUtil.compareQGPAndAGP(10.0, null));
		assertEquals("13", QuoteUtil.roundGP(12.5));
	}

	@Test
	public void drmsKeyPadsIdAndLine() {
		QuoteItem item = new QuoteItem();
		// Id 7 is padded to "007". The key also needs the line number, and in the three-argument
		// form a zero id gives null.
		item.setDrmsNumber(12345L);
		item.setDrNedaId(7L);
		assertNull(QuoteUtil.getDrmsKey(item));
		item.setDrNedaLineNumber(1010L);
		assertEquals("DRMS/12345/007/1010", QuoteUtil.getDrmsKey(item));
		assertNull(QuoteUtil.getDrmsKey(12345, 0, 10));
	}

	@Test
	public void statusRulesMapBothWays() {
		// Every status listed for a pending-at code must map back to that same code, so the
		// reverse table agrees with the forward one.
		for (String pending : new String[] { "QC", "BMT", "PM", "SQ" }) {
			for (String status : QuoteUtil.pendingAtStatusLaw(pending)) {
				assertEquals(pending, QuoteUtil.rfqStatusPendingLaw(status));
			}
		}
		assertEquals(Arrays.asList("BIT", "BQ"), QuoteUtil.pendingAtStatusLaw("BMT"));
		// A blank code and an unknown status give null, an unknown flag description gives "99",
		// and two nulls are not equal.
		assertNull(QuoteUtil.pendingAtStatusLaw(" "));
		assertNull(QuoteUtil.rfqStatusPendingLaw("XX"));
		assertEquals("99", QuoteUtil.getflagCodeByDesc("no such flag"));
		assertFalse(QuoteUtil.isEqual(null, null));
	}

	@Test
	public void programPricersGetOneDayOfValidityMarginOthersFour() {
		// Two days ahead passes for a ProgramPricer but fails for a NormalPricer; nine days ahead
		// still fails when the third argument is the epoch.
		String inTwoDays = validityInDays(2);
		assertTrue(QuoteUtil.isValidMaterialDetail(new ProgramPricer(), inTwoDays, null, new Date()));
		assertFalse(QuoteUtil.isValidMaterialDetail(new NormalPricer(), inTwoDays, null, new Date()));
		assertFalse(QuoteUtil.isValidMaterialDetail(new ProgramPricer(), validityInDays(9), new Date(0), new Date()));
		assertFalse(QuoteUtil.isValidPriceValidity(new NormalPricer(), validityInDays(-1)));
		assertFalse(QuoteUtil.isValidValidity(null, null, 0));
	}

	@Test
	public void helpers() {
		QuantityBreakPrice price = new QuantityBreakPrice();
		Quote quote = new Quote();
		quote.setCreatedOn(new Date());
		// Strings that do not parse leave the BigDecimal property at zero and the Date property
		// null, overwriting the createdOn set above.
		Map<String, Object> text = new HashMap<String, Object>();
		text.put("salesCost", "not a number");
		text.put("createdOn", "not a date");
		BeanUtilsExtends.copyProperties(price, text);
		BeanUtilsExtends.copyProperties(quote, text);
		assertEquals(BigDecimal.ZERO, price.getSalesCost());
		assertNull(quote.getCreatedOn());

		Material material = new Material();
		assertFalse(MaterialHelper.isSpecialMaterial(material));
		material.setSpecialMaterial("0001");
		assertTrue(MaterialHelper.isSpecialMaterial(material));
		assertFalse(MaterialHelper.isSpecialMaterial(null));
	}
}
