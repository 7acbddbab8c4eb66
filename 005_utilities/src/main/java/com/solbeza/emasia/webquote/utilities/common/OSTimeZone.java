/*
 * Static holder written through setOsTimeZone; the field is volatile so a value set on one thread
 * is seen on the others.
 */
package com.solbeza.emasia.webquote.utilities.common;

import java.util.TimeZone;

/**
 * The operating system's time zone, recorded by ApplicationSB at startup before it sets the JVM
 * default to GMT+08.
 */
public final class OSTimeZone {

	private static volatile TimeZone osTimeZone;

	private OSTimeZone() {
	}

	public static void setOsTimeZone(TimeZone timeZone) {
		osTimeZone = timeZone;
	}
}
