/*
 * Fills in the authorised GP of quote items from an HTTP service whose base URL is read from
 * configuration once per call. Items without a DRMS number are skipped. The first failing item
 * stops the loop with an AppException, so earlier items are already updated and later ones keep
 * their old value.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import com.solbeza.emasia.webquote.entity.QuoteItem;
import com.solbeza.emasia.webquote.exception.AppException;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Asks SAP's enquiry service (the setting SAP_AGP_URL) for the authorised GP of each item that has a
 * DRMS number: GET <url>?drmsNumber=N answers the GP as plain text.
 */
@Stateless
@LocalBean
public class SAPWebServiceSB {

	private static final Logger LOG = Logger.getLogger(SAPWebServiceSB.class.getName());

	@EJB
	SysConfigSB sysConfigSB;

	public void enquirySAPAGP(List<QuoteItem> items) throws AppException {
		String url = sysConfigSB.getProperyValue("SAP_AGP_URL");
		for (QuoteItem item : items) {
			if (item.getDrmsNumber() == null) {
				continue;
			}
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url + "?drmsNumber=" + item.getDrmsNumber()).openConnection();
				Scanner s = new Scanner(con.getInputStream(), "UTF-8");
				try {
					// The \\A delimiter makes next return the whole body as one token. It is
					// trimmed and parsed as a Double, so a body of ' 12.5\n' gives 12.5, and a
					// body that is not a number fails the item.
					item.setAuthGp(Double.valueOf(s.useDelimiter("\\A").next().trim()));
				} finally {
					s.close();
				}
			} catch (Exception e) {
				// The cause is logged here because the AppException that follows carries only a
				// message key.
				LOG.log(Level.WARNING, "SAP AGP enquiry failed: " + e.getMessage(), e);
				throw new AppException("wq.error.sap.agp");
			}
		}
	}
}
