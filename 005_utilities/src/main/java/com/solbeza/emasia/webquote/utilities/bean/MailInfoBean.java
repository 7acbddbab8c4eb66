/*
 * Serializable carrier of one mail's fields; callers fill it and MailUtilsSB.sendHtmlMail reads it
 * to build the message.
 */
package com.solbeza.emasia.webquote.utilities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One mail: sender, recipients, subject and HTML content.
 */
public class MailInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Optional; when it is null, sendHtmlMail sets no From header.
     */
    private String mailFrom;
    /**
     * Must not be null when the mail is sent, because sendHtmlMail iterates it; each entry must
     * parse as an internet address.
     */
    private List<String> mailTo;
    private String mailSubject;
    private String mailContent;

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public List<String> getMailTo() {
        return mailTo;
    }

    public void setMailTo(List<String> mailTo) {
        this.mailTo = mailTo;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }
}
