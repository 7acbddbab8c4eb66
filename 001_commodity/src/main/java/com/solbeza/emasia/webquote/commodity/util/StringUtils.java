/*
 * Static text and number helpers for quote and pricer uploads. They parse numbers, returning the
 * -999999 marker from Constants for null or empty input, and test for empty or "null" text. They
 * check values against lists and yes/no spellings, split and join delimited text into lists and
 * keys, and format sequence numbers, decimals, thousands and zero padding. The methods do not
 * depend on each other beyond thin overloads. The one shared mutable object,
 * Constants.THOUSAND_FORMAT, is reached only through the synchronized thousandFormat.
 */
package com.solbeza.emasia.webquote.commodity.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StringUtils {
	static final Logger LOG = Logger.getLogger(StringUtils.class.getSimpleName());
	/**
	 * Default delimiter used by the one-argument getListByDelimiter.
	 */
	public static final String DELIMITER_REQUEST_PART_NO = "Φ";
	public static final String EMPTY = "";
	/**
	 * parse a String to double, if this string is null or empty, return
	 * -999999
	 */
	public static double getDoubleByString(String str) {
		// Non-numeric text throws NumberFormatException.
		double returnD = Constants.DEFAULT_INTEGER_VALUE;
		if (str != null && !str.equals("")) {
			returnD = Double.parseDouble(str);
		}
		return returnD;
	}

	/**
	 * Parses as a double and truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. Null
	 * or empty text gives -999999. Non-numeric text throws NumberFormatException.
	 */
	public static int getIntByString(String str) {
		int returnI = Constants.DEFAULT_INTEGER_VALUE;
		if (str != null && !str.equals("")) {
			double tempD = Double.parseDouble(str);
			returnI = (int) tempD;
		}
		return returnI;
	}

	public static boolean isEmpty(String obj) {
		boolean returnB = true;
		if (obj != null && !obj.equalsIgnoreCase("")) {
			returnB = false;
		}
		return returnB;
	}

	/**
	 * Also counts the literal text "null" in any case as empty, so "NULL" returns true.
	 */
	public static boolean isEmptyForDL(String obj) {
		boolean returnB = true;
		if (obj != null && !obj.equalsIgnoreCase("")
				&& !obj.equalsIgnoreCase("null")) {
			returnB = false;
		}
		return returnB;
	}

	public static boolean isNotEmpty(String obj) {
		boolean returnB = false;
		if (obj != null && !obj.equalsIgnoreCase("")) {
			returnB = true;
		}
		return returnB;
	}

	/**
	 * Uses the current time one calendar year back, formatted as yyyy/MM/dd; Calendar moves a 29
	 * February to 28 February.
	 */
	public static String getOneYearBefore() {
		Date oneYearBefore = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(oneYearBefore);
		c.add(Calendar.YEAR, -1);
		oneYearBefore = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String oneYearBeforeStr = sdf.format(oneYearBefore);
		return oneYearBeforeStr;
	}

	/**
	 * 1.this method support the principle that a number string using "#"
	 * represent the number position place. 2.the format starts at the first
	 * "#". 3.if templateStr is null ,will return the default format
	 * "0000000"
	 * 
	 * @param templateStr
	 *            template number
	 * @param seqNum
	 *            the number should be outputed
	 * @return seqNum format
	 */
	public static String getFormatSeqNum(String templateStr, int seqNum) {
		// The pattern is everything from the first '#' onward with each '#' turned into '0'.
		// Template "INV-####" with 42 gives "0042". Numbers longer than the pattern keep all their
		// digits.
		String formatTemplate = "0000000";
		if (templateStr != null) {
			int i = templateStr.indexOf("#");
			String temp = templateStr.substring(i, templateStr.length());
			if (temp != null) {
				formatTemplate = temp.replaceAll("#", "0");
			}
		}
		DecimalFormat df = new DecimalFormat(formatTemplate);
		String returnStr = df.format(seqNum);
		return returnStr;
	}

	/**
	 * get a list by string which is ended by ','
	 * 
	 * @param str
	 *            string format like A,B,C,D, etc. this str is ended by ","
	 * @return list,ArrayList format
	 */
	public static ArrayList getListByCommaString(String str) {
		// Null input gives null. One leading and one trailing comma are stripped before splitting,
		// so ",A,B," gives [A, B]. Inner empty items stay, so "A,,B" gives [A, "", B].
		ArrayList returnList = null;
		if (str != null) {
			returnList = new ArrayList();
			if (str.endsWith(",")) {
				str = str.substring(0, str.length() - 1);
			}
			// if include by ',' in front of the string
			if (str.startsWith(",")) {
				str = str.substring(1, str.length());
			}
			String[] tempStrArray = str.split(",");
			for (int i = 0; i < tempStrArray.length; i++) {
				returnList.add(tempStrArray[i]);
			}
			return returnList;
		}
		return returnList;
	}

	/**
	 * check is a string is number.
	 * 
	 * @return true/false
	 */
	public static boolean isNumber(String str) {
		// Removes every '%' and then accepts only digits and '.'. "12.5%" passes, "-5" fails, and
		// "3000" passes, as generatePMOQ relies on.
		String numberStr = "1234567890.";
		if (str != null) {

			str = str.replaceAll("%", "");

			if ((str != null) && (str.length() > 0)) {
				for (int i = 0; i < str.length(); i++) {
					if (numberStr.indexOf(str.charAt(i)) == -1) {
						return false;
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Only the whole word "null", in any case, is blanked.
	 */
	public static String removeNullStrForDisplay(String str) {
		if (str != null && str.equalsIgnoreCase("null")) {
			str = "";
		}
		return str;
	}

	/**
	 * Uses no grouping and at most five decimals, dropping trailing zeros. 1.5 gives "1.5" and
	 * 2.123456 rounds to "2.12346".
	 */
	public static String numberFormatter(double dos) {
		DecimalFormat formatter = new DecimalFormat("########.#####");
		return formatter.format(dos);
	}

	public static String numberFormatter(String dos) {
		DecimalFormat formatter = new DecimalFormat("########.#####");
		// Non-numeric text throws NumberFormatException.
		Double d = new Double(dos);
		return formatter.format(d);
	}

	/**
	 * Turns commas into underscores and then removes spaces, so "A, B C" becomes "A_BC".
	 */
	public static String formatEmployeeName(String str) {
		String returnStr = null;
		if (str != null) {
			str = str.replaceAll(",", "_");
			str = str.replaceAll(" ", "");
			returnStr = str;
		}
		return returnStr;
	}

	/**
	 * Accepts digits 0-9 only; unlike isNumber, '.' and '%' are rejected.
	 */
	public static boolean isEmployeeCode(String str) {
		String numberStr = "1234567890";
		if (str != null && str.length() > 0) {
			for (int i = 0; i < str.length(); i++) {
				if (numberStr.indexOf(str.charAt(i)) == -1) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Matching ignores case, and the result is the list's own spelling. "abc" against ["ABC"]
	 * returns "ABC". No match or null input returns null.
	 */
	public static String isInListForValidationString(String str, ArrayList aList) {
		String returnStr = null;
		if (str != null) {
			for (int i = 0; i < aList.size(); i++) {
				String tempStr = (String) aList.get(i);
				if (tempStr != null && str.equalsIgnoreCase(tempStr)) {
					returnStr = tempStr;
					return returnStr;
				}
			}
			return returnStr;
		}
		return returnStr;
	}

	public static String isInListForValidationArray(String str, String[] aList) {
		String returnStr = null;
		if (str != null) {
			for (int i = 0; i < aList.length; i++) {
				String tempString = aList[i];
				if (tempString != null && tempString.equalsIgnoreCase(str)) {
					returnStr = tempString;
					return returnStr;
				}
			}
			return returnStr;
		}
		return returnStr;
	}

	/**
	 * Accepts Yes/Y and No/N in any case and normalises them to "Yes" or "No"; any other text
	 * gives null.
	 */
	public static String isYesOrNoValidation(String str) {
		String returnStr = null;
		if (str != null) {
			if (str.equalsIgnoreCase("Yes") || str.equalsIgnoreCase("Y")) {
				returnStr = "Yes";
			} else if (str.equalsIgnoreCase("No") || str.equalsIgnoreCase("N")) {
				returnStr = "No";
			}
		}
		return returnStr;
	}

	/**
	 * escape single quotes for use in SQL strings
	 */
	public static String sqlcommaFilter(String str) {
		// Doubles each single quote, so O'Neil becomes O''Neil inside a SQL literal.
		if (str != null && str.indexOf("'") != -1) {
			str = str.replaceAll("'", "''");
		}
		return str;
	}

	public static String getUpperCaseStr(String str) {
		if (str != null) {
			String returnStr = str.toUpperCase();
			return returnStr;
		}
		return str;
	}

	/**
	 * delete the "'" "," "." "/" "\\" ":" in the searchContent
	 * 
	 * @param str
	 *            the searchContent
	 * @return string with no 'sub question mark' ':' etc...
	 */
	public static String removeCommaFilter(String str) {
		// Each listed character is replaced by a space rather than deleted, so the length stays
		// the same: "a.b/c" becomes "a b c". '.' and '\' are escaped because replaceAll takes a
		// regex.
		if (str != null) {
			if (str.indexOf(",") != -1) {
				str = str.replaceAll(",", " ");
			}

			if (str.indexOf(".") != -1) {
				str = str.replaceAll("\\.", " ");
			}

			if (str.indexOf("/") != -1) {
				str = str.replaceAll("/", " ");
			}
			if (str.indexOf("\\") != -1) {
				str = str.replaceAll("\\\\", " ");
			}
			if (str.indexOf("'") != -1) {
				str = str.replaceAll("'", " ");
			}
			if (str.indexOf(":") != -1) {
				str = str.replaceAll(":", " ");
			}
		}

		return str;
	}

	/**
	 * delete the spaces at head and end of a string
	 */
	public static String removeSpaceOfStr(String str) {
		if (str != null) {
			str = str.trim();
		}
		return str;
	}

	/**
	 * input String String like "	1	2	3	4	5	6	7	". output List: '1' '2'
	 * '3' '4' '5' '6' '7'
	 * 
	 * @param inputString
	 * @return List Object
	 */
	public static List getListByDelimiter(String inputString, String delimiter, boolean isSupportEmpty) {
		// Null or empty input gives null, not an empty list. The delimiter is used as a regex by
		// split. When isSupportEmpty is true, empty pieces are dropped, so "A,,B" gives [A, B].
		// When it is false, inner empty pieces are kept but split still drops trailing ones.
		if (inputString == null || "".equals(inputString)) {
			return null;
		} else {
			int index = inputString.indexOf(delimiter);
			// If the delimiter is absent, the whole input is one element.
			if (index < 0) {
				List list = new ArrayList();
				list.add(inputString);
				return list;
			}
			String[] limitedArray = inputString.split(delimiter);
			List list = new ArrayList();
			if (isSupportEmpty) {
				int size = limitedArray.length;
				for (int i = 0; i < size; i++) {
					String temp = limitedArray[i];
					if (temp.length() > 0) {
						list.add(temp);
					}
				}
				return list;
			}

			list.addAll(Arrays.asList(limitedArray));
			return list;
		}
	}

	/**
	 * Drops empty pieces by default.
	 */
	public static List getListByDelimiter(String inputString, String delimiter) {

		return getListByDelimiter(inputString, delimiter, true);
	}

	/**
	 * Splits on the Φ delimiter and drops empty pieces.
	 */
	public static List getListByDelimiter(String inputString) {

		return getListByDelimiter(inputString, DELIMITER_REQUEST_PART_NO, true);
	}

	/**
	 * this method is used to get combined key string
	 */
	public static String getCombinedKey(String str1, String str2) {
		// Both parts are trimmed and joined with no separator, so (" A ", "B") gives "AB". str2 is
		// added only when str1 is non-empty.
		StringBuffer returnStr = new StringBuffer();

		if (str1 != null && !str1.equalsIgnoreCase("")) {
			returnStr.append(str1.trim());
			if (str2 != null && !str2.equalsIgnoreCase("")) {
				returnStr.append(str2.trim());
			}
		}

		return returnStr.toString();
	}

	/**
	 * this method is used to get combined key string
	 */

	public static String getCombinedKey4(String str1, String str2, String str3, String str4) {
		// Each null or empty part becomes "_", so the four slots stay apart in the key. ("A",
		// null, "C", "") gives "A_C_".
		StringBuffer returnStr = new StringBuffer();
		String tempStr = null;
		String nullStr = "_";
		if (str1 != null && !str1.equalsIgnoreCase("")) {
			tempStr = str1.trim();
		} else {
			tempStr = nullStr;
		}
		returnStr.append(tempStr);

		if (str2 != null && !str2.equalsIgnoreCase("")) {
			tempStr = str2.trim();
		} else {
			tempStr = nullStr;
		}
		returnStr.append(tempStr);

		if (str3 != null && !str3.equalsIgnoreCase("")) {
			tempStr = str3.trim();
		} else {
			tempStr = nullStr;
		}
		returnStr.append(tempStr);

		if (str4 != null && !str4.equalsIgnoreCase("")) {
			tempStr = str4.trim();
		} else {
			tempStr = nullStr;
		}
		returnStr.append(tempStr);

		return returnStr.toString();
	}
	
	/**
	 * Synchronized because the shared DecimalFormat holds state between calls. 1234567 gives
	 * "1,234,567". Any failure is logged and returns "".
	 */
	public static synchronized String thousandFormat(int mpq) {
		String returnStr = "";
		try {
			returnStr = Constants.THOUSAND_FORMAT.format(mpq);
		} catch (Exception e) {
			LOG.log(Level.WARNING, "Exception occuring in method thousandFormat " + e.getMessage(), e);
		}
		return returnStr;
	}

	/**
	 * Print the list object.
	 * @param str
	 * @param list
	 */
	public static void printList(String str, List<String> list) {
		// Writes to standard output, not to LOG.
		StringBuffer sb = new StringBuffer();
		for (String date : list) {
			sb.append(date).append(" | ");
		}
		System.out.println(str + ": " + sb.toString());
	}

	/**
	 * Prepends zeros until the text reaches prmLength, so (42, 5) gives "00042". Longer values are
	 * returned unchanged.
	 */
	public static String zeroFormat(int iValue, int prmLength) {
		String sValue = String.valueOf(iValue);

		int iLength = sValue.length();

		for (int i = iLength; i < prmLength; i++) {
			sValue = String.valueOf(0) + sValue;
		}

		return sValue;
	}

	/**
	 * Null passes through unchanged.
	 */
	public static String trim(String obj) {
		if (obj != null) {
			obj = obj.trim();
		}
		return obj;
	}
	/**
	 * Null passes through; other text uses the default locale's upper-casing.
	 */
	public static String toUpperCase(String obj) {
		if (obj != null) {
			obj = obj.toUpperCase();
		}
		return obj;
	}

}
