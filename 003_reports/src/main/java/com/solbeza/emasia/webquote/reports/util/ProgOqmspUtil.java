/*
 * Turns a pricer's quantity-break list into at most five display rows, each an Oqmsp with a
 * quantity range, a formatted label and a price or price text. getOpmspList walks the breaks in
 * order and calls roundUp to snap each range edge to a step of the pricer's mpq. It carries the
 * previous row's end forward as the start of the next snap. thousandFormat renders the edges
 * through one shared DecimalFormat.
 */
package com.solbeza.emasia.webquote.reports.util;

import com.solbeza.emasia.webquote.entity.ProgramPricer;
import com.solbeza.emasia.webquote.entity.QuantityBreakPrice;
import com.solbeza.emasia.webquote.vo.Oqmsp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProgOqmspUtil {
	private static Logger logger = Logger.getLogger(ProgOqmspUtil.class.getName());

    private static final String INDICATOR_PLUS = "+";
    private static final String INDICATOR_SUBSTR = "-";
    private static final String CALL_FOR_SQ = "Call for Special Quote";
    /**
     * Sentinel price: a final open-ended row whose break price equals this value, or is null, is
     * not added.
     */
    private static double nullPrice = -999999d;

    /**
     * Returns null when the pricer has no break list, and an empty list for zero breaks because
     * the loop never runs. Each closed row takes its upper edge from the next break's quantity.
     */
    public static List<Oqmsp> getOpmspList(ProgramPricer pm){

        List<Oqmsp> returnList = new ArrayList<Oqmsp>();

        List<QuantityBreakPrice> progItemBreakList = pm.getQuantityBreakPrices();

        // handle null break list
        if (progItemBreakList == null) {
            return null;
        }

        int orgBreakSize = progItemBreakList.size();
        int breakSize = orgBreakSize;

        // breaksize > 5, take only the first 5
        int lastQ =0;
        // Only the first five breaks become rows, but a sixth break, when present, is still read
        // below to close the fifth row.
        if (breakSize > 5) {
            breakSize = 5;
        }

        for (int i=0; i< breakSize;i++){
            Oqmsp oqm = new Oqmsp();

            // if only 1 pm , that mean oq is mpq++, and msp is from pm
            if (breakSize == 1) {

                QuantityBreakPrice pibp1 = progItemBreakList.get(i);

                // With one break there is no next quantity, so the single row runs from mpq
                // upward, e.g. an mpq of 1000 gives the label "1,000+".
                oqm.setStartQuantity(pm.getMpq());
                oqm.setEndQuantity(Integer.MAX_VALUE);

                oqm.setOq(thousandFormat(pm.getMpq()) + INDICATOR_PLUS);
                if (pm.getProgramCallForQuote()){
                    oqm.setMsp(CALL_FOR_SQ);
                    oqm.setPrice(Double.MAX_VALUE);
                }else{
                    oqm.setMsp(String.valueOf(pibp1.getQuantityBreakPrice()));
                    oqm.setPrice(pibp1.getQuantityBreakPrice());
                }


                returnList.add(oqm);

            }else if (i+1 == breakSize){
                //last one

                if (orgBreakSize > 5) {
                    //original pm > 5,
                    QuantityBreakPrice pibp1 = progItemBreakList.get(i);
                    // Index i + 1 is 5 here, which exists because more than five breaks were
                    // supplied, so the fifth row is closed like a middle row instead of being
                    // open-ended.
                    QuantityBreakPrice pibp2 = progItemBreakList.get(i + 1);

                    int firstQ = roundUp(pm.getMpq(), lastQ, pibp1.getQuantityBreak()+pm.getMpq());
                    lastQ = roundUp(pm.getMpq(), lastQ, pibp2.getQuantityBreak());

                    oqm.setStartQuantity(firstQ);
                    oqm.setEndQuantity(lastQ);
                    oqm.setPrice(pibp1.getQuantityBreakPrice());
                    oqm.setOq(thousandFormat(firstQ) + INDICATOR_SUBSTR + thousandFormat(lastQ));
                    oqm.setMsp(String.valueOf(pibp1.getQuantityBreakPrice()));

                    returnList.add(oqm);
                }else{
                    QuantityBreakPrice pibp1 = progItemBreakList.get(i);
                    if (pm.getProgramCallForQuote()) {
                        //last one will be just shown on quotebreak - mpq++
                        int firstq = roundUp(pm.getMpq(), lastQ, pibp1.getQuantityBreak()+pm.getMpq());
                        oqm.setStartQuantity(firstq);
                        oqm.setEndQuantity(Integer.MAX_VALUE);

                        oqm.setOq(thousandFormat(firstq) + INDICATOR_PLUS);
                        oqm.setMsp(CALL_FOR_SQ);
                        oqm.setPrice(Double.MAX_VALUE);

                        returnList.add(oqm);
                    } else {
                        // The null or sentinel price is checked only in this open-ended branch; a
                        // matching row is left out, so the list can end with a closed range.
                        if (pibp1.getQuantityBreakPrice()==null || pibp1.getQuantityBreakPrice()== nullPrice){
                            // ignore null price

                        }else {
                            int firstq = roundUp(pm.getMpq(), lastQ, pibp1.getQuantityBreak() + pm.getMpq());
                            oqm.setStartQuantity(firstq);
                            oqm.setEndQuantity(Integer.MAX_VALUE);

                            oqm.setOq(thousandFormat(firstq) + INDICATOR_PLUS);
                            oqm.setPrice(pibp1.getQuantityBreakPrice());
                            oqm.setMsp(String.valueOf(pibp1.getQuantityBreakPrice()));
                            returnList.add(oqm);
                        }
                    }
                }
            }else {
                QuantityBreakPrice pibp1 = progItemBreakList.get(i);
                QuantityBreakPrice pibp2 = progItemBreakList.get(i + 1);

                // Example: mpq 100, lastQ 0, breaks at 100 and 1000. firstQ = roundUp(100, 0, 200)
                // = 100 and lastQ = roundUp(100, 0, 1000) = 900, giving "100-900". A final break
                // at 1000 then starts at roundUp(100, 900, 1100) = 1000, labelled "1,000+".
                int firstQ = roundUp(pm.getMpq(), lastQ, pibp1.getQuantityBreak()+pm.getMpq());
                lastQ = roundUp(pm.getMpq(), lastQ, pibp2.getQuantityBreak());

                oqm.setStartQuantity(firstQ);
                oqm.setEndQuantity(lastQ);
                oqm.setPrice(pibp1.getQuantityBreakPrice());
                oqm.setOq(thousandFormat(firstQ) + INDICATOR_SUBSTR + thousandFormat(lastQ));
                oqm.setMsp(String.valueOf(pibp1.getQuantityBreakPrice()));

                returnList.add(oqm);
            }
        }

        return returnList;
    }
    
    
    /**
     * One instance shared by every call; DecimalFormat is not thread-safe, hence the synchronized
     * wrapper below. The pattern groups digits in threes using the default locale's separator.
     */
    public static final DecimalFormat THOUSAND_FORMAT = new DecimalFormat("###,###");

	public static synchronized String thousandFormat(int mpq) {
		String returnStr = "";

		try {
			returnStr = THOUSAND_FORMAT.format(mpq);
		} catch (Exception e) {
			// On failure the warning is logged and the empty string is returned, so a label can
			// come out as just "+" or "-".
			logger.log(Level.WARNING, "Exception occuring in method thousandFormat " + e.getMessage(), e);
		}

		return returnStr;
	}
	
	/**
	 * Steps up from first in multiples of mpq.
	 *
	 * @param mpq step size
	 * @param first start value
	 * @param max limit
	 * @return the last value from which one more step of mpq would reach or pass max
	 */
    public static int roundUp(int mpq, int first, int max) {
        int temp = first;
        // The loop stops once one more step would reach max, so max itself is never returned:
        // roundUp(100, 0, 300) gives 200. When max <= first + mpq, first comes back unchanged.
        while (max > temp + mpq) {
            temp = temp + mpq;
        }
        return temp;
    }
}
