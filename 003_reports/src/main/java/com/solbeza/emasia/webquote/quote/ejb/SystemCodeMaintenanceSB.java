/*
 * Resolves settings per business unit, falling back to the setting that is not tied to a unit, and
 * reads three e-mail signature settings through that lookup.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Per business unit settings: the setting "<name>_<business unit>", else "<name>".
 */
@Stateless
@LocalBean
public class SystemCodeMaintenanceSB {

	@EJB
	SysConfigSB sysConfigSB;

	public String getBuzinessProperty(String name, String bizUnit) {
		// The unit-specific key wins. For name EMAIL_HOT_LINE and unit X, EMAIL_HOT_LINE_X is read
		// first, and EMAIL_HOT_LINE only if that gives null.
		String value = sysConfigSB.getProperyValue(name + "_" + bizUnit);
		return value != null ? value : sysConfigSB.getProperyValue(name);
	}

	public String getEmailSignName(String bizUnit) {
		return getBuzinessProperty("EMAIL_SIGN_NAME", bizUnit);
	}

	public String getEmailHotLine(String bizUnit) {
		return getBuzinessProperty("EMAIL_HOT_LINE", bizUnit);
	}

	public String getEmailSignContent(String bizUnit) {
		return getBuzinessProperty("EMAIL_SIGN_CONTENT", bizUnit);
	}
}
