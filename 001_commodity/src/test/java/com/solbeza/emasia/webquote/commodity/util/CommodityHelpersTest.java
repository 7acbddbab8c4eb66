/*
 * Unit tests for the commodity calculation and text helpers and the upload row comparators, each
 * asserting given inputs against fixed results. DEFAULT is Constants.DEFAULT_INTEGER_VALUE. The
 * helpers take it as an unset input, and return it when they cannot form a result.
 */
package com.solbeza.emasia.webquote.commodity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.commodity.bean.PricerUploadTemplateBean;

import java.util.Arrays;

import org.junit.Test;

public class CommodityHelpersTest {

	private static final int DEFAULT = Constants.DEFAULT_INTEGER_VALUE;

	@Test(timeout = 5000)
	public void moqRoundsUpToWholeMpqAndIsUnsetWithoutMovOrMpq() {
		// The expected values agree with the first argument divided by the third, rounded up to a
		// multiple of the second. For example, 100 / 0.3 is about 333.3, which gives 350; 100 /
		// 2.0 is 50; and 333.3 is below one 500, which still gives 500.
		assertEquals(350, CaculationLogicUtils.generateMOQ(100, 50, 0.3));
		assertEquals(50, CaculationLogicUtils.generateMOQ(100, 50, 2.0));
		assertEquals(500, CaculationLogicUtils.generateMOQ(100, 500, 0.3));
		// A zero first or third argument, or an unset second one, gives DEFAULT.
		assertEquals(DEFAULT, CaculationLogicUtils.generateMOQ(0, 50, 0.3));
		assertEquals(DEFAULT, CaculationLogicUtils.generateMOQ(100, DEFAULT, 0.3));
		assertEquals(DEFAULT, CaculationLogicUtils.generateMOQ(100, 50, 0));
	}

	@Test(timeout = 5000)
	public void quotedQuantityCoversRequiredQuantityAndMov() {
		assertEquals(200, CaculationLogicUtils.generateSolbezaQuotedQty(100, 50, 100, 120, 0.5));
		assertEquals(100, CaculationLogicUtils.generateSolbezaQuotedQty(100, 50, DEFAULT, 80, 0.5));
		assertEquals(50, CaculationLogicUtils.generateSolbezaQuotedQty(10, 50, DEFAULT, 20, 0.5));
		assertEquals(DEFAULT, CaculationLogicUtils.generateSolbezaQuotedQty(10, DEFAULT, DEFAULT, 20, 0.5));
		assertEquals(10, CaculationLogicUtils.generateSolbezaQuotedQty(10, DEFAULT, 100, 5, 0.5));
		assertEquals(10, CaculationLogicUtils.generateSolbezaQuotedQty(10, 50, 100, 5, 0));
		assertEquals(DEFAULT, CaculationLogicUtils.generateSolbezaQuotedQty(DEFAULT, 50, 100, 20, 0.5));
	}

	@Test
	public void pmoqIsTheMoqTruncatedToMpqWithAPlusAndRoundUpStopsBeforeMax() {
		// In "MOQ" mode, 330 is truncated to whole hundreds and a plus is added. "MPQ" gives the
		// second argument with a plus, and "Exact" gives the fourth argument as it is. An unset
		// second argument keeps 330, and the lower-case "moq" shows that case does not matter. An
		// unset fourth argument gives null.
		assertEquals("300+", CaculationLogicUtils.generatePMOQ(330, 100, 0, 5, 1.0, "MOQ"));
		assertEquals("100+", CaculationLogicUtils.generatePMOQ(330, 100, 0, 5, 1.0, "MPQ"));
		assertEquals("5", CaculationLogicUtils.generatePMOQ(330, 100, 0, 5, 1.0, "Exact"));
		assertEquals("330+", CaculationLogicUtils.generatePMOQ(330, DEFAULT, 0, 5, 1.0, "moq"));
		assertNull(CaculationLogicUtils.generatePMOQ(330, 100, 0, DEFAULT, 1.0, "MOQ"));
		assertEquals(250, CaculationLogicUtils.roundUp(100, 50, 320));
		assertEquals(50, CaculationLogicUtils.roundUp(100, 50, 150));
	}

	@Test
	public void stringHelpers() {
		// The cases, in order: decimals are cut off, and blank text gives DEFAULT. Empty pieces
		// are dropped. # signs set the zero-padded width, which is seven digits without a pattern.
		// A percent sign is accepted but a minus is not. Null parts become empty in the underscore
		// key but empty out the plain key. The one-argument split gives null for empty text.
		assertEquals(12, StringUtils.getIntByString("12.9"));
		assertEquals(DEFAULT, StringUtils.getIntByString(""));
		assertEquals(Arrays.asList("A", "B"), StringUtils.getListByCommaString(",A,B,"));
		assertEquals("007", StringUtils.getFormatSeqNum("ABC###", 7));
		assertEquals("0000007", StringUtils.getFormatSeqNum(null, 7));
		assertTrue(StringUtils.isNumber("15%"));
		assertFalse(StringUtils.isNumber("-1"));
		assertEquals("_A__", StringUtils.getCombinedKey4(null, "A", "", null));
		assertEquals("AB", StringUtils.getCombinedKey(" A ", "B "));
		assertEquals("", StringUtils.getCombinedKey(null, "B"));
		assertEquals(Arrays.asList("a", "b"), StringUtils.getListByDelimiter("a,,b", ","));
		assertEquals(Arrays.asList("1", "2"), StringUtils.getListByDelimiter("\t1\t2\t", "\t"));
		assertEquals(Arrays.asList(",a"), StringUtils.getListByDelimiter(",a", ";"));
		assertNull(StringUtils.getListByDelimiter(""));
		assertEquals("Yes", StringUtils.isYesOrNoValidation("y"));
		assertNull(StringUtils.isYesOrNoValidation("maybe"));
		assertEquals("A B C D", StringUtils.removeCommaFilter("A.B/C\\D"));
		assertEquals("O''Neil", StringUtils.sqlcommaFilter("O'Neil"));
		assertEquals("00042", StringUtils.zeroFormat(42, 5));
		assertEquals("1,234,567", StringUtils.thousandFormat(1234567));
		assertTrue(StringUtils.isEmptyForDL("NULL"));
	}

	/**
	 * Builds a row with the key fields set and everything else left at its default.
	 */
	private static PricerUploadTemplateBean row(String type, String mfr, String part, String costIndicator, String qed) {
		PricerUploadTemplateBean row = new PricerUploadTemplateBean();
		row.setQuotationEffectiveDate(qed);
		row.setPricerType(type);
		row.setMfr(mfr);
		row.setFullMfrPart(part);
		row.setCostIndicator(costIndicator);
		return row;
	}

	@Test
	public void comparatorsOrderByTheirKeys() {
		// a and b differ only in pricer type and part, and the three comparators disagree on their
		// order.
		PricerUploadTemplateBean a = row("SimplePricer", "MFR", "B", "A-Book Cost", null);
		PricerUploadTemplateBean b = row("NormalPricer", "MFR", "C", "A-Book Cost", null);
		assertTrue(new PricerUploadTemplateBeanComparator().compare(a, b) < 0);
		assertTrue(new PricerTypeAndUkComparator().compare(a, b) > 0);
		assertTrue(new PricerUploadTemplateBeanQedComparator().compare(a, b) > 0);
		// Rows with equal keys and no dates compare as equal.
		assertEquals(0, new PricerUploadTemplateBeanQedComparator().compare(a, row("SimplePricer", "MFR", "B", "A-Book Cost", null)));
		PricerUploadTemplateBean saturday = row("SimplePricer", "MFR", "B", "A-Book Cost", "07/03/2026");
		// Earlier effective dates sort first, and a dated row sorts after an undated one with the
		// same key.
		assertTrue(new PricerUploadTemplateBeanQedComparator().compare(saturday, row("SimplePricer", "MFR", "B", "A-Book Cost", "09/03/2026")) < 0);
		assertTrue(new PricerUploadTemplateBeanQedComparator().compare(saturday, row("SimplePricer", "MFR", "B", "A-Book Cost", "09/02/2026")) > 0);
		assertTrue(new PricerUploadTemplateBeanQedComparator().compare(row("SimplePricer", "MFR", "B", "A-Book Cost", "01/04/2026"), a) > 0);
	}
}
