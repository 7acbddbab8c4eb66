/*
 * Static helpers that turn search results into Object arrays, one array per report row, with cells
 * in a fixed order. Each converter walks its input once and returns a new list. The exception is
 * noFinishQuoteHandling, which blanks prices in place, returns the list it was given and depends
 * on the cell layout of convert2ResultBean.
 */
package com.solbeza.emasia.webquote.reports.util;

import com.solbeza.emasia.webquote.entity.Material;
import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.quote.vo.QuoteItemVo;
import com.solbeza.emasia.webquote.quote.vo.WorkingPlatformItemVO;
import com.solbeza.emasia.webquote.vo.CatalogMainVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns search results into the rows (cells in template order) of the offline reports.
 */
public class ReportConvertor {

	/** Cell of the quoted price in a My Quote row. */
	static final int MY_QUOTE_PRICE = 5;

	/** My Quote: quote number, form number, quoted part number, stage, status, quoted price, balance unconsumed quantity. */
	public static List<Object[]> convert2ResultBean(List<QuoteItemVo> vos) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (QuoteItemVo vo : vos) {
			QuoteItem qi = vo.getQuoteItem();
			// A null quote gives a null form number. Cell 3 holds the stage and cell 5 the price,
			// and noFinishQuoteHandling relies on both positions.
			rows.add(new Object[] { qi.getQuoteNumber(), qi.getQuote() == null ? null : qi.getQuote().getFormNumber(), qi.getQuotedPartNumber(),
					qi.getStage(), qi.getStatus(), qi.getQuotedPrice(), vo.getBalanceUnconsumedQty() });
		}
		return rows;
	}

	/** Sales and customer service see no price of a quote that is not finished. */
	public static List<Object[]> noFinishQuoteHandling(List<Object[]> rows) {
		for (Object[] row : rows) {
			// Cell 3 is the stage. A row whose stage is null or anything other than FINISH loses
			// its price, and the list is changed in place.
			if (!"FINISH".equals(row[3])) {
				row[MY_QUOTE_PRICE] = null;
			}
		}
		return rows;
	}

	static String removeHtml(String text) {
		// Line break tags become newlines before all other tags are stripped; in the other order
		// the breaks would be lost. For example, 'a<br/>b<i>c</i>' becomes 'a\nbc'. Null stays
		// null.
		return text == null ? null : text.replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
	}

	/** Catalog main: manufacturer, part number, cost indicator, MPQ, price breaks; markup taken out of the text. */
	public static List<Object[]> removeHtmlText(List<CatalogMainVO> vos) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (CatalogMainVO vo : vos) {
			rows.add(new Object[] { removeHtml(vo.getMfr()), removeHtml(vo.getFullMfrPartNumber()), removeHtml(vo.getCostIndicator()), vo.getMpq(),
					removeHtml(vo.getPriceBreaks()) });
		}
		return rows;
	}

	/** Part master: manufacturer, part number, and whether the material has a program pricer in the region. */
	public static List<Object[]> convertPartMasterForQC(List<Material> materials, String region) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Material m : materials) {
			// The last cell is Y when the material's lookup for the region, called with a null
			// cost indicator, returns anything, and N otherwise.
			rows.add(new Object[] { m.getManufacturer() == null ? null : m.getManufacturer().getName(), m.getFullMfrPartNumber(),
					m.getValidProgPricerByBizUintAndCostIndicator(region, null) != null ? "Y" : "N" });
		}
		return rows;
	}

	/** Working platform: quote number, quoted part number, authorised GP, original authorised GP, future pricer, order quantities. */
	public static List<Object[]> convertToWorkingPlatFormBean(List<WorkingPlatformItemVO> vos) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (WorkingPlatformItemVO vo : vos) {
			QuoteItem qi = vo.getQuoteItem();
			// The future pricer flag becomes Y or N, and the order quantities text is copied
			// unchanged.
			rows.add(new Object[] { qi.getQuoteNumber(), qi.getQuotedPartNumber(), qi.getAuthGp(), qi.getOrginalAuthGp(), vo.isHasFuturePricer() ? "Y" : "N",
					vo.getOrderQties() });
		}
		return rows;
	}
}
