/*
 * Keeps two static login settings shared by every caller in the JVM: a production flag, true until
 * setLoginType resets it, and a logout URL with a fixed default.
 */
package com.solbeza.emasia.webquote.utilities.common;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class LoginConfigCache implements Serializable {
	private static final long serialVersionUID = 2437825793594699831L;

	private static boolean isProduction = true;

	private static String logoutUrl = "https://quotes.example/app";

	public static boolean isProduction() {
		return isProduction;
	}

	/**
	 * On other hosts only the exact, case-sensitive string PROD yields true; null or any other
	 * value yields false.
	 */
	public static void setLoginType(String loginType) {
		if (StringUtils.startsWith(System.getProperty("os.name"), "Windows")) {// Windows hosts never run as production
			isProduction = false;
		} else {
			isProduction = "PROD".equals(loginType);
		}
	}

	public static void setLogoutUrl(String url) {
		logoutUrl = url;
	}

	public static String getLogoutUrl() {
		return logoutUrl;
	}

}
