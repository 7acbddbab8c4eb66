/*
 * Appends one line: the values joined by the separator and ended by '\n'. A null becomes empty,
 * and nothing is quoted, so a value that holds the separator adds a field.
 */
package com.solbeza.emasia.webquote.masterData.ejb.job;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes one line of values joined by a separator, values as they are.
 */
public final class CSVUtils {

	private CSVUtils() {
	}

	public static void writeLine(Writer writer, List<String> values, char separator) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(values.get(i) == null ? "" : values.get(i));
		}
		sb.append('\n');
		writer.append(sb.toString());
	}
}
