/*
 * Builds a MIME message from a MailInfoBean and hands it to Transport, which sends it through the
 * session bound at java:jboss/mail/Default.
 */
package com.solbeza.emasia.webquote.utilities.ejb;

import com.solbeza.emasia.webquote.utilities.bean.MailInfoBean;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail through the server's default mail session. A mail that names no sender goes from the
 * session's default address.
 */
@Stateless
public class MailUtilsSB {

	@Resource(lookup = "java:jboss/mail/Default")
	private Session session;

	public void sendHtmlMail(MailInfoBean mib) throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		if (mib.getMailFrom() != null) {
			message.setFrom(new InternetAddress(mib.getMailFrom()));
		}
		// A null list throws NullPointerException here. An address that does not parse throws
		// AddressException, a MessagingException, before anything is sent.
		for (String to : mib.getMailTo()) {
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
		}
		// UTF-8 is used for both the subject and the HTML body, so non-ASCII text stays intact.
		message.setSubject(mib.getMailSubject(), "UTF-8");
		message.setContent(mib.getMailContent(), "text/html; charset=UTF-8");
		Transport.send(message);
	}
}
