/*
 * Maps QtyBreakPricer entities to report rows, reading through material, manufacturer and cost
 * indicator with null checks, so a pricer without them gives null cells instead of an exception.
 */
package com.solbeza.emasia.webquote.helper;

import com.solbeza.emasia.webquote.entity.QtyBreakPricer;
import com.solbeza.emasia.webquote.reports.util.ProgOqmspUtil;
import com.solbeza.emasia.webquote.vo.CatalogMainVO;
import com.solbeza.emasia.webquote.vo.Oqmsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns catalog pricers into the lines of the catalog reports.
 */
public class TransferHelper {

	private static String mfr(QtyBreakPricer p) {
		return p.getMaterial() == null || p.getMaterial().getManufacturer() == null ? null : p.getMaterial().getManufacturer().getName();
	}

	public static List<CatalogMainVO> transferToCataLogMainVOList(List<QtyBreakPricer> pricers, String bizUnit) {
		List<CatalogMainVO> vos = new ArrayList<CatalogMainVO>();
		for (QtyBreakPricer p : pricers) {
			CatalogMainVO vo = new CatalogMainVO();
			vo.setMfr(mfr(p));
			vo.setFullMfrPartNumber(p.getMaterial() == null ? null : p.getMaterial().getFullMfrPartNumber());
			vo.setCostIndicator(p.getCostIndicator() == null ? null : p.getCostIndicator().getName());
			vo.setMpq(p.getMpq());
			StringBuilder sb = new StringBuilder();
			// Price breaks are built only when MPQ is set; otherwise, or when there are no breaks,
			// the column is an empty string.
			List<Oqmsp> oqmsps = p.getMpq() == null ? null : ProgOqmspUtil.getOpmspList(p);
			if (oqmsps != null) {
				for (Oqmsp o : oqmsps) {
					// Breaks are joined with <br/>, each written as quantity, a space and price,
					// for example "100 0.50<br/>500 0.45".
					sb.append(sb.length() == 0 ? "" : "<br/>").append(o.getOq()).append(" ").append(o.getMsp());
				}
			}
			vo.setPriceBreaks(sb.toString());
			vos.add(vo);
		}
		return vos;
	}

	/** One row a pricer: manufacturer, part number, cost indicator, MPQ, business unit. */
	public static List<Object[]> transferPricerToPIMainVo(List<QtyBreakPricer> pricers, String bizUnit) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (QtyBreakPricer p : pricers) {
			// bizUnit is copied into every row as given.
			rows.add(new Object[] { mfr(p), p.getMaterial() == null ? null : p.getMaterial().getFullMfrPartNumber(), p.getCostIndicator() == null ? null : p.getCostIndicator().getName(), p.getMpq(), bizUnit });
		}
		return rows;
	}
}
