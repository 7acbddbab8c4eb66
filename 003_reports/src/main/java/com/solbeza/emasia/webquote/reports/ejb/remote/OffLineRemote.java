/*
 * Remote contract through which a caller hands one OfflineReportParam to a report bean.
 */
package com.solbeza.emasia.webquote.reports.ejb.remote;

import com.solbeza.emasia.webquote.vo.OfflineReportParam;

public interface OffLineRemote {

	public abstract void sendOffLineReport(OfflineReportParam param) throws Exception;

}
