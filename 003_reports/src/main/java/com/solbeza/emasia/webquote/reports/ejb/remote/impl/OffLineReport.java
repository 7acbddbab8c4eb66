/*
 * Base class for the offline report beans, supplying sendOfflineEmail, which emails a user an HTML
 * message linking to a generated report file. The link joins the configured WebQuote domain, the
 * download page and the file name. The signature lines and the sender come from system code
 * settings for the user's default business unit. The subject carries the request time, read back
 * out of the file name, and any failure is logged and rethrown as WebQuoteException.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote.impl;

import com.solbeza.emasia.webquote.entity.User;
import com.solbeza.emasia.webquote.exception.WebQuoteException;
import com.solbeza.emasia.webquote.quote.ejb.SystemCodeMaintenanceSB;
import com.solbeza.emasia.webquote.reports.constant.ReportConstant;
import com.solbeza.emasia.webquote.reports.util.ReportsUtil;
import com.solbeza.emasia.webquote.utilities.bean.MailInfoBean;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;
import com.solbeza.emasia.webquote.utilities.ejb.MailUtilsSB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;

public class OffLineReport implements Serializable {
    @EJB
    protected MailUtilsSB mailUtilsSB;
    /**
     * Subclasses declare their own sysConfigSB fields, which hide this one; sendOfflineEmail reads
     * this class's injected field.
     */
    @EJB
    SysConfigSB sysConfigSB;
    @EJB
    private transient SystemCodeMaintenanceSB sysCodeMaintSB;

    private static final long serialVersionUID = -7091193775024042444L;
    private static Logger logger = Logger.getLogger(ReportsUtil.class.getName());

    public void sendOfflineEmail(User user, String fileName) throws WebQuoteException {
        logger.info("call offline report sendEmail");

        try {
            String urlPath = sysConfigSB.getProperyValue(ReportConstant.WEBQUOTE2_DOMAIN);
            StringBuilder mailBody = new StringBuilder();
            // Used as the link text; the href below is built from the same parts, so both point to
            // the same URL.
            String urlShow = urlPath + "/Report/DownLoadOfflineReport.jsf?fileName=" + fileName;

            mailBody.append(
                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
            mailBody.append(
                    "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\"><title>PCN Email</title>");
            mailBody.append("</head><body>");

            mailBody.append("<p>Dear " + user.getName() + ":</p>");
            mailBody.append("<p>Please click the URL link to download the report.</p>");
            mailBody.append(
                    "<p><a target='_blank' href='" + urlPath);
            mailBody.append("/Report/DownLoadOfflineReport.jsf?fileName=").append(fileName);
            mailBody.append("'>").append(urlShow).append("</a></p>");
            mailBody.append("</body></html>");
            // signature appended after the body
            String content = "Best Regards,<br/>";
            // Three lookups keyed by the user's default business unit name supply the sign name,
            // the hotline and the mailbox text.
            content = content + sysCodeMaintSB.getEmailSignName(user.getDefaultBizUnit().getName()) + "<br/>"
                    + sysCodeMaintSB.getEmailHotLine(user.getDefaultBizUnit().getName()) + "<br/>"
                    + "Email Box: "
                    + sysCodeMaintSB.getEmailSignContent(user.getDefaultBizUnit().getName());

            mailBody.append(content);
            MailInfoBean mib = new MailInfoBean();
            // The request time is recovered from the file name, so fileName must follow the format
            // that ReportsUtil generates.
            String createTime = ReportsUtil.extractDateFromFileName(fileName).toString();
            List<String> toList = new ArrayList<String>();
            // The only recipient is the user who requested the report.
            toList.add(user.getEmailAddress());
            String subject = "WebQuote (" + user.getDefaultBizUnit().getName() + ") Offline Report ( Requestd at: "
                    + createTime + " )";

            mib.setMailSubject(subject);
            mib.setMailContent(mailBody.toString());
            mib.setMailTo(toList);
            // The sender address comes from the OFFLINE_REPORT_FROM business property of the
            // user's business unit.
            mib.setMailFrom(sysCodeMaintSB.getBuzinessProperty("OFFLINE_REPORT_FROM", user.getDefaultBizUnit().getName()));
            mailUtilsSB.sendHtmlMail(mib);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Send email failed!, Exception message" + e.getMessage(), e);
            // Every failure, including a user without a default business unit, surfaces to the
            // caller as WebQuoteException.
            throw new WebQuoteException(e);
        }
        logger.log(Level.WARNING, "call sendEmail to [" + user.getEmailAddress() + "] end");
    }
}
