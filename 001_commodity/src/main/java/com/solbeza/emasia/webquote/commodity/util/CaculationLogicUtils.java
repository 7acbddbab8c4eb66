package com.solbeza.emasia.webquote.commodity.util;

public class CaculationLogicUtils {

	// calculate MOQ when MOQ is null
	public static int generateMOQ(int mov, int mpq, double cost) {
		// Stays DEFAULT_INTEGER_VALUE unless MOV, MPQ and cost are positive.
		int returnMOQ = Constants.DEFAULT_INTEGER_VALUE;
		double tempD = 0;
		if (mov != Constants.DEFAULT_INTEGER_VALUE && mov > 0
				&& mpq != Constants.DEFAULT_INTEGER_VALUE && mpq > 0
				&& cost != Constants.DEFAULT_INTEGER_VALUE && cost > 0) {
			// MOV/NP
			tempD = (new Double(mov)) / cost;
			// Truncates MOV divided by cost, so mov 100 at cost 0.3 gives 333.
			returnMOQ = (int) tempD;

			// if the calculated value is smaller than mpq, directly return MPQ
			// if the calculated value is biger than mpq, need to round up
			if (returnMOQ >= mpq) {
				// doing round up
				int tempMPQ = mpq;
				// Steps up in whole MPQ until the quantity is reached, e.g. 333 with mpq 50
				// becomes 350; an exact multiple is kept.
				while (returnMOQ > tempMPQ) {
					tempMPQ = tempMPQ + mpq;
				}
				returnMOQ = tempMPQ;
			} else {
				returnMOQ = mpq;
			}
		}

		return returnMOQ;
	}

	// calculate SOLBEZA_QUOTE_QTY
	public static int generateSolbezaQuotedQty(int moq, int mpq, int mov,
			int requiredQty, double cost) {
		int returnSolbezaQuotedQty = Constants.DEFAULT_INTEGER_VALUE;

		if (moq != Constants.DEFAULT_INTEGER_VALUE) {
			// calculate how many MPQ the requiredQty contains
			double totalcost = 0;
			if (requiredQty <= moq) {
				returnSolbezaQuotedQty = moq;
			} else {
				// Rounds up to whole MPQ; without a positive MPQ the result stays the default.
				if (mpq != Constants.DEFAULT_INTEGER_VALUE
						&& mpq > 0) {
					int tempMPQ = mpq;
					while (requiredQty > tempMPQ) {
						tempMPQ = tempMPQ + mpq;
					}
					returnSolbezaQuotedQty = tempMPQ;
				}
			}

			if (mov != Constants.DEFAULT_INTEGER_VALUE
					&& cost != Constants.DEFAULT_INTEGER_VALUE && cost > 0 && mpq > 0) {
				totalcost = returnSolbezaQuotedQty * cost;
				// Adds whole MPQ until quantity times cost reaches MOV, e.g. 150 at 0.5 against
				// mov 100 becomes 200.
				while (totalcost < mov) {
					returnSolbezaQuotedQty = returnSolbezaQuotedQty + mpq;
					totalcost = returnSolbezaQuotedQty * cost;
				}
			}
		}
		return returnSolbezaQuotedQty;
	}

	// calculate PMOQ
	public static String generatePMOQ(int moq, int mpq, int mov,
			int quotedQty, double cost, String qtyIndicator) {
		String returnPMOQ = null;
		if (quotedQty != Constants.DEFAULT_INTEGER_VALUE && qtyIndicator != null) {
			if (qtyIndicator.equalsIgnoreCase("MOQ")) {
				quotedQty = moq;
			} else if (qtyIndicator.equalsIgnoreCase("MPQ")) {
				quotedQty = mpq;
			} else if (qtyIndicator.equalsIgnoreCase("Exact")) {
				quotedQty = quotedQty;
			} else if (StringUtils.isNumber(qtyIndicator)) { // E.g: 3000, 5000
				quotedQty = quotedQty * Integer.valueOf(qtyIndicator);
			}

			if (qtyIndicator.equalsIgnoreCase("Exact")) { // Exact mode PMOQ
															// = SOLBEZA_QUOTE_QTY
				returnPMOQ = String.valueOf(quotedQty);
			} else { // Not Exact mode PMOQ = quotedQty + sign
				if (moq != Constants.DEFAULT_INTEGER_VALUE
						&& mpq != Constants.DEFAULT_INTEGER_VALUE) {
					// Truncates down to a multiple of MPQ, e.g. 330 with mpq 100 gives "300+".
					quotedQty = quotedQty / mpq * mpq;
				}
				returnPMOQ = String.valueOf(quotedQty) + Constants.PLUS_SIGN;
			}
		}
		return returnPMOQ;

	}

	// roundUp
	public static int roundUp(int mpq, int first, int max) {
		int temp = first;
		// Stops before passing max: mpq 100, first 50, max 320 gives 250. mpq must be positive.
		while (max > temp + mpq) {
			temp += mpq;
		}
		return temp;
	}

}
