/*
 * Splits strings in two modes and pads numbers with zeros; the trimming forms delegate to
 * splitStringToArrayWithOutTrim and then trim every field in place.
 */
package com.solbeza.emasia.webquote.masterData.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers of the master data jobs.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** The trimmed tokens of the text between delimiters (empty tokens are skipped). */
	public static String[] splitStringToArray(String text, String delimiter) {
		return splitStringToArray(text, delimiter, false);
	}

	/**
	 * The trimmed fields of the text. With delim, every delimiter separates a field, so empty
	 * fields between two delimiters are kept ("a||b" gives a, "", b).
	 */
	public static String[] splitStringToArray(String text, String delimiter, boolean delim) {
		String[] fields = splitStringToArrayWithOutTrim(text, delimiter, delim);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = fields[i].trim();
		}
		return fields;
	}

	/** Like splitStringToArray(text, delimiter, delim), without trimming the fields. */
	public static String[] splitStringToArrayWithOutTrim(String text, String delimiter, boolean delim) {
		// A null text gives an empty array in both modes.
		if (text == null) {
			return new String[0];
		}
		List<String> fields = new ArrayList<String>();
		if (delim) {
			int start = 0;
			int at;
			// The delimiter is matched as a whole string; a trailing delimiter gives a last empty
			// field, and an empty text gives one empty field.
			while ((at = text.indexOf(delimiter, start)) >= 0) {
				fields.add(text.substring(start, at));
				start = at + delimiter.length();
			}
			fields.add(text.substring(start));
		} else {
			// StringTokenizer treats each character of the delimiter as a separator and skips
			// empty tokens, so "a||b" gives a and b.
			StringTokenizer tokens = new StringTokenizer(text, delimiter);
			while (tokens.hasMoreTokens()) {
				fields.add(tokens.nextToken());
			}
		}
		return fields.toArray(new String[fields.size()]);
	}

	/** The number left-padded with zeros to the given length, e.g. zeroFormat(7, 2) is "07". */
	public static String zeroFormat(int number, int length) {
		StringBuilder sb = new StringBuilder(Integer.toString(number));
		// A number longer than the length is left as it is: zeroFormat(123, 2) is "123".
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
